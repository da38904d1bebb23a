/*
 * Wires up SimplemapActivity's views: it fills the statusBar and mapView fields and sends clicks
 * on the back and collect views to onViewClicked. unbind clears all of these and may run only
 * once.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;
import com.zxmap.zxmapsdk.maps.MapView;

public class SimplemapActivity_ViewBinding implements Unbinder {
  private SimplemapActivity target;

  private View viewIvTitleBack;

  private View viewTvCollect;

  @UiThread
  public SimplemapActivity_ViewBinding(SimplemapActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimplemapActivity_ViewBinding(final SimplemapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field, if the id is absent from the layout.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    // Kept so that unbind can remove the listener.
    viewIvTitleBack = view;
    // The debouncing listener drops a click that comes right after another one, before it has
    // reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onViewClicked'");
    viewTvCollect = view;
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
    SimplemapActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.mapView = null;

    viewIvTitleBack.setOnClickListener(null);
    viewIvTitleBack = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
  }
}
