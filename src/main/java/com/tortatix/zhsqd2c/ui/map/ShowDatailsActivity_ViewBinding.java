/*
 * Binds ShowDatailsActivity's status bar, title bar, name text and recycler view, and sends taps
 * on the back icon to its onViewClicked. The one-argument constructor searches the window's decor
 * view, so the layout must already be set; unbind clears the fields and the listener, and throws
 * if called twice.
 */
package com.tortatix.zhsqd2c.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;

public class ShowDatailsActivity_ViewBinding implements Unbinder {
  private ShowDatailsActivity target;

  /**
   * Kept so that unbind can take the listener off the back icon, which has no field on the
   * activity.
   */
  private View viewIvBack;

  @UiThread
  public ShowDatailsActivity_ViewBinding(ShowDatailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowDatailsActivity_ViewBinding(final ShowDatailsActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.rvTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rvTitleBar'", RelativeLayout.class);
    target.tvHtmlName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvHtmlName'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener ignores a click that arrives before clicks are enabled again after
    // the previous one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowDatailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.rvTitleBar = null;
    target.tvHtmlName = null;
    target.mRecyclerview = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
