/*
 * Binds RightFragment's menu container, status bar view and title to their views in the given
 * layout root, and sets those fields back to null on unbind. The constructor needs a root that
 * holds all three ids, and unbind may run only once per binding.
 */
package com.tortatix.zhsqd2c.ui.business.frame_right;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;

public class RightFragment_ViewBinding implements Unbinder {
  private RightFragment target;

  @UiThread
  public RightFragment_ViewBinding(RightFragment target, View source) {
    this.target = target;

    target.mFlMenuContainer = Utils.findRequiredViewAsType(source, R.id.fl_menu_container, "field 'mFlMenuContainer'", FrameLayout.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightFragment target = this.target;
    // A second unbind throws here, because target is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlMenuContainer = null;
    target.mStatusBar = null;
    target.mTitle = null;
  }
}
