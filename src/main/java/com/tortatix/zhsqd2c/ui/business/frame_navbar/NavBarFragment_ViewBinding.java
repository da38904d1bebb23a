/*
 * Binds six views from the fragment's inflated layout into fields of NavBarFragment, and nulls
 * them again in unbind. It implements Butter Knife's Unbinder, so the fragment keeps the returned
 * binder and calls unbind once when its view goes away.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;
import com.zx.zxmap.view.MapMeasureView;

public class NavBarFragment_ViewBinding implements Unbinder {
  private NavBarFragment target;

  @UiThread
  public NavBarFragment_ViewBinding(NavBarFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view has the wrong class. The
    // quoted field name appears in that error message.
    target.mapMeasureView = Utils.findRequiredViewAsType(source, R.id.map_measure_view, "field 'mapMeasureView'", MapMeasureView.class);
    target.mFrameRecyclerview = Utils.findRequiredViewAsType(source, R.id.frame_recyclerview, "field 'mFrameRecyclerview'", RecyclerView.class);
    target.mMapRecyclerview = Utils.findRequiredViewAsType(source, R.id.map_recyclerview, "field 'mMapRecyclerview'", RecyclerView.class);
    target.tvZoom = Utils.findRequiredViewAsType(source, R.id.tv_nav_zoom, "field 'tvZoom'", TextView.class);
    target.viewTableShow = Utils.findRequiredView(source, R.id.view_table_show, "field 'viewTableShow'");
    target.mLlMapAround = Utils.findRequiredViewAsType(source, R.id.ll_map_around, "field 'mLlMapAround'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavBarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's own reference is cleared before the fields. A second unbind call then fails at
    // the check above instead of running twice.
    this.target = null;

    target.mapMeasureView = null;
    target.mFrameRecyclerview = null;
    target.mMapRecyclerview = null;
    target.tvZoom = null;
    target.viewTableShow = null;
    target.mLlMapAround = null;
  }
}
