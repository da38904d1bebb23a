/*
 * Connects BindPhoneActivity to its layout by looking up six views and storing them in the
 * activity's fields. No click listeners are set here, so the activity wires any clicks itself.
 * unbind clears the fields and may run only once.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Views are looked up in the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is missing from the layout, and the AsType form also
    // checks the view's class, so a layout change that drops or retypes one of these views fails
    // here at bind time.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mIvTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mIvTitleBack'", ImageView.class);
    target.mTvCodeBtn = Utils.findRequiredViewAsType(source, R.id.tv_codeBtn, "field 'mTvCodeBtn'", TextView.class);
    target.mBtnRetrieve = Utils.findRequiredViewAsType(source, R.id.btn_retrieve, "field 'mBtnRetrieve'", Button.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", AppCompatEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mIvTitleBack = null;
    target.mTvCodeBtn = null;
    target.mBtnRetrieve = null;
    target.mEtPhone = null;
    target.mEtCode = null;
  }
}
