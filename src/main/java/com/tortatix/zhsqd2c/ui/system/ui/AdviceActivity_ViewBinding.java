/*
 * Connects AdviceActivity to its layout. The constructor looks up the feedback text box, the
 * commit button and the status bar. It routes clicks on the commit button, the back arrow and the
 * history title to the activity's single onViewClicked, which tells them apart by the view passed
 * in. unbind clears all of this and may run only once.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  private View viewIvTitleBack;
  private View viewTvTitleHistory;
  private View viewBtnAdviceCommit;

  @UiThread
  public AdviceActivity_ViewBinding(AdviceActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view, so the
    // activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    this.target = target;

    View view;
    target.etAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", EditText.class);
    // This view is both stored in a field and given a listener, so it is also kept in
    // viewBtnAdviceCommit for unbind to detach.
    view = Utils.findRequiredView(source, R.id.btn_advice_commit, "field 'mBtnAdviceCommit' and method 'onViewClicked'");
    target.mBtnAdviceCommit = Utils.castView(view, R.id.btn_advice_commit, "field 'mBtnAdviceCommit'", AppCompatButton.class);
    viewBtnAdviceCommit = view;
    // DebouncingOnClickListener drops any click, on any view bound this way, that comes before the
    // main thread runs its next posted task, so a quick double tap cannot commit the feedback
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    viewIvTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_history, "method 'onViewClicked'");
    viewTvTitleHistory = view;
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
    AdviceActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAdvice = null;
    target.mBtnAdviceCommit = null;
    target.statusBar = null;

    viewIvTitleBack.setOnClickListener(null);
    viewIvTitleBack = null;

    viewTvTitleHistory.setOnClickListener(null);
    viewTvTitleHistory = null;

    viewBtnAdviceCommit.setOnClickListener(null);
    viewBtnAdviceCommit = null;
  }
}
