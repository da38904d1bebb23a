/*
 * Fills AreaFragment's annotated view fields from a root view and clears them again. The
 * constructor looks up each id with Utils, passing the field name to describe the failure when a
 * required view is missing. unbind nulls every field and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.tortatix.zhsqd2c.ui.business.frame_area;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;

public class AreaFragment_ViewBinding implements Unbinder {
  private AreaFragment target;

  @UiThread
  public AreaFragment_ViewBinding(AreaFragment target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // The AsType lookups also check the view's class against the field's declared type.
    target.mCbOne = Utils.findRequiredViewAsType(source, R.id.cb_one, "field 'mCbOne'", CheckBox.class);
    target.mCbTwo = Utils.findRequiredViewAsType(source, R.id.cb_two, "field 'mCbTwo'", CheckBox.class);
    target.mBtnDeleteAll = Utils.findRequiredViewAsType(source, R.id.btn_delete_all, "field 'mBtnDeleteAll'", ImageButton.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRecyclerViewDistrict = Utils.findRequiredViewAsType(source, R.id.rv_area_district, "field 'mRecyclerViewDistrict'", RecyclerView.class);
    target.mTextViewTown = Utils.findRequiredViewAsType(source, R.id.tv_header_town, "field 'mTextViewTown'", TextView.class);
    target.mRecyclerViewTown = Utils.findRequiredViewAsType(source, R.id.rv_area_town, "field 'mRecyclerViewTown'", RecyclerView.class);
    target.mTextViewRural = Utils.findRequiredViewAsType(source, R.id.tv_header_rural, "field 'mTextViewRural'", TextView.class);
    target.mRecyclerViewRural = Utils.findRequiredViewAsType(source, R.id.rv_area_rural, "field 'mRecyclerViewRural'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaFragment target = this.target;
    // The target is nulled before the fields are, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mCbOne = null;
    target.mCbTwo = null;
    target.mBtnDeleteAll = null;
    target.mNestedScrollView = null;
    target.mRecyclerViewDistrict = null;
    target.mTextViewTown = null;
    target.mRecyclerViewTown = null;
    target.mTextViewRural = null;
    target.mRecyclerViewRural = null;
  }
}
