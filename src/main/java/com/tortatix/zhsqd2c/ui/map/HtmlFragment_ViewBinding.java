/*
 * Connects HtmlFragment's annotated fields and its click method to the views of an inflated
 * layout. The constructor finds each required view by id, stores it on the fragment, and wires the
 * back and switch views to onViewClicked through debouncing listeners. unbind undoes this by
 * nulling the fragment's view fields and detaching both listeners, which is why the fragment
 * null-checks pbProgress in its progress callback.
 */
package com.tortatix.zhsqd2c.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.other.widget.X5WebView;
import com.github.barteksc.pdfviewer.PDFView;

public class HtmlFragment_ViewBinding implements Unbinder {
  private HtmlFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View ivBackView;
  private View tvChangeView;

  @UiThread
  public HtmlFragment_ViewBinding(final HtmlFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_html, "field 'webView'", X5WebView.class);
    // This view is both the iv720Back field and a click source, so it is found once, cast for the
    // field, and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_720_back, "field 'iv720Back' and method 'onViewClicked'");
    target.iv720Back = Utils.castView(view, R.id.iv_720_back, "field 'iv720Back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_720_change, "field 'tv720Change' and method 'onViewClicked'");
    target.tv720Change = Utils.castView(view, R.id.tv_720_change, "field 'tv720Change'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_htl_progress, "field 'pbProgress'", ProgressBar.class);
    target.rlX5Webview = Utils.findRequiredViewAsType(source, R.id.rl_x5_webview, "field 'rlX5Webview'", RelativeLayout.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlFragment target = this.target;
    // Clearing target first makes a second call fail with IllegalStateException instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.iv720Back = null;
    target.tv720Change = null;
    target.pbProgress = null;
    target.rlX5Webview = null;
    target.pdfView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
