/*
 * Binds TableFragment's layout: the constructor finds each required view by id, casts it and
 * stores it in the fragment's fields, and routes three clickable views to onViewClicked.
 * References to those three views are kept so that unbind can remove their listeners after
 * clearing every injected field.
 */
package com.tortatix.zhsqd2c.ui.business.frame_table;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.other.widget.MySlidingDrawer;
import com.tortatix.zhsqd2c.other.widget.table.TableRecycler;

public class TableFragment_ViewBinding implements Unbinder {
  private TableFragment target;

  private View barTitleView;
  private View backView;
  private View clearView;

  @UiThread
  public TableFragment_ViewBinding(final TableFragment target, View source) {
    this.target = target;

    target.ivTableUp = Utils.findRequiredViewAsType(source, R.id.iv_table_up, "field 'ivTableUp'", ImageView.class);
    target.tvTableDataName = Utils.findRequiredViewAsType(source, R.id.tv_table_data_name, "field 'tvTableDataName'", TextView.class);
    target.tvTableAreaName = Utils.findRequiredViewAsType(source, R.id.tv_table_area_name, "field 'tvTableAreaName'", TextView.class);
    target.tvTableYear = Utils.findRequiredViewAsType(source, R.id.tv_table_year, "field 'tvTableYear'", TextView.class);
    target.tvTableTarget = Utils.findRequiredViewAsType(source, R.id.tv_table_target, "field 'tvTableTarget'", TextView.class);
    target.trList = Utils.findRequiredViewAsType(source, R.id.tr_list, "field 'trList'", TableRecycler.class);
    target.llTrListLayout = Utils.findRequiredViewAsType(source, R.id.ll_tr_list_layout, "field 'llTrListLayout'", LinearLayout.class);
    target.sdTrContent = Utils.findRequiredViewAsType(source, R.id.sd_tr_content, "field 'sdTrContent'", MySlidingDrawer.class);
    View view;
    // The title bar is both an injected field and a click source; its click reaches onViewClicked,
    // where that case does nothing.
    view = Utils.findRequiredView(source, R.id.ll_tr_bar_title, "field 'barTitle' and method 'onViewClicked'");
    target.barTitle = Utils.castView(view, R.id.ll_tr_bar_title, "field 'barTitle'", LinearLayout.class);
    barTitleView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on any of these views
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.barData = Utils.findRequiredViewAsType(source, R.id.ll_tr_bar_data, "field 'barData'", LinearLayout.class);
    target.rlTrTitle = Utils.findRequiredViewAsType(source, R.id.rl_tr_title, "field 'rlTrTitle'", FrameLayout.class);
    // The back and clear views are found only to attach click listeners and are not stored in any
    // fragment field.
    view = Utils.findRequiredView(source, R.id.ll_tr_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tr_clear, "method 'onViewClicked'");
    clearView = view;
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
    TableFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTableUp = null;
    target.tvTableDataName = null;
    target.tvTableAreaName = null;
    target.tvTableYear = null;
    target.tvTableTarget = null;
    target.trList = null;
    target.llTrListLayout = null;
    target.sdTrContent = null;
    target.barTitle = null;
    target.barData = null;
    target.rlTrTitle = null;

    // Detaching listeners stops later clicks from reaching the fragment, and dropping the view
    // references lets the views be collected.
    barTitleView.setOnClickListener(null);
    barTitleView = null;
    backView.setOnClickListener(null);
    backView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
