/*
 * Binds MapFragment's table frame, map view and drawer layout to their views in the given layout
 * root, and sets those fields back to null on unbind so the fragment holds no views after that.
 */
package com.tortatix.zhsqd2c.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;
import com.zxmap.zxmapsdk.maps.MapView;

public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  @UiThread
  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw IllegalStateException
    // naming the quoted field text.
    target.mTableFrame = Utils.findRequiredViewAsType(source, R.id.frame_view_table, "field 'mTableFrame'", FrameLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.dl_map_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableFrame = null;
    target.mMapView = null;
    target.mDrawerLayout = null;
  }
}
