/*
 * Connects PeripheryActivity's annotated view fields and its back-icon handler to views found
 * under a root view, and undoes this on unbind. The one-argument constructor uses the window's
 * decor view as that root.
 */
package com.tortatix.zhsqd2c.ui.business.act_periphery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;

public class PeripheryActivity_ViewBinding implements Unbinder {
  private PeripheryActivity target;

  private View ivPeripheryBackView;

  @UiThread
  public PeripheryActivity_ViewBinding(PeripheryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeripheryActivity_ViewBinding(final PeripheryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout; the string names the field or
    // method in that error.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.rvPeriphery = Utils.findRequiredViewAsType(source, R.id.rv_periphery, "field 'rvPeriphery'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_periphery_search, "field 'etSearch'", EditText.class);
    target.rvPeripheryType = Utils.findRequiredViewAsType(source, R.id.rv_periphery_type, "field 'rvPeripheryType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_periphery_back, "method 'onViewClicked'");
    ivPeripheryBackView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a double tap on back calls finish only once.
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
    PeripheryActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.rvPeriphery = null;
    target.etSearch = null;
    target.rvPeripheryType = null;

    // The listener is removed through the reference kept here, because the activity has no field
    // for the back icon.
    ivPeripheryBackView.setOnClickListener(null);
    ivPeripheryBackView = null;
  }
}
