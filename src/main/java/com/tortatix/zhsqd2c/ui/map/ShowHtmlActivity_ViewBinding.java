/*
 * Binds a ShowHtmlActivity's views by looking up each required id under a root view and assigning
 * the result to the activity's fields. It also routes clicks on the back image to the activity's
 * onViewClicked through a debounced listener. unbind later clears those fields and the listener,
 * so each binding instance can be unbound once.
 */
package com.tortatix.zhsqd2c.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;

public class ShowHtmlActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private ShowHtmlActivity target;

  /**
   * Holds the back image so unbind can detach its click listener after the activity's field has
   * been nulled.
   */
  private View viewIvHtmlBack;

  @UiThread
  public ShowHtmlActivity_ViewBinding(ShowHtmlActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowHtmlActivity_ViewBinding(final ShowHtmlActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvHtmlName = Utils.findRequiredViewAsType(source, R.id.tv_html_name, "field 'tvHtmlName'", TextView.class);
    target.rvTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rvTitleBar'", RelativeLayout.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    // Looked up once and reused, both for the typed field and as the view that receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_html_back, "field 'mIvHtmlBack' and method 'onViewClicked'");
    target.mIvHtmlBack = Utils.castView(view, R.id.iv_html_back, "field 'mIvHtmlBack'", ImageView.class);
    viewIvHtmlBack = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowHtmlActivity target = this.target;
    // A second unbind call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvHtmlName = null;
    target.rvTitleBar = null;
    target.mTab = null;
    target.mIvHtmlBack = null;
    target.mContainer = null;

    viewIvHtmlBack.setOnClickListener(null);
    viewIvHtmlBack = null;
  }
}
