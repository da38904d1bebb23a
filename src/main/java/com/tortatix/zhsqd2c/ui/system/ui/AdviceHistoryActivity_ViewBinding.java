/*
 * Connects AdviceHistoryActivity's view fields to the views in its layout and detaches them again.
 * The constructor looks up each id under a root view and assigns the result to its field. unbind
 * sets the same fields back to null.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;
import com.liaoinstan.springview.widget.SpringView;

public class AdviceHistoryActivity_ViewBinding implements Unbinder {
  private AdviceHistoryActivity target;

  @UiThread
  public AdviceHistoryActivity_ViewBinding(AdviceHistoryActivity target) {
    // Without an explicit root, the lookups run from the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceHistoryActivity_ViewBinding(AdviceHistoryActivity target, View source) {
    this.target = target;

    // The findRequiredView methods throw if an id is absent, naming the field in the message, and
    // the AsType variants also cast the view to the given class.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.svHistoryList = Utils.findRequiredViewAsType(source, R.id.sv_history_list, "field 'svHistoryList'", SpringView.class);
    target.rvHistoryTalk = Utils.findRequiredViewAsType(source, R.id.rv_history_talk, "field 'rvHistoryTalk'", RecyclerView.class);
    target.rvHistoryList = Utils.findRequiredViewAsType(source, R.id.rv_history_list, "field 'rvHistoryList'", RecyclerView.class);
    target.mIvTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mIvTitleBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceHistoryActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.svHistoryList = null;
    target.rvHistoryTalk = null;
    target.rvHistoryList = null;
    target.mIvTitleBack = null;
  }
}
