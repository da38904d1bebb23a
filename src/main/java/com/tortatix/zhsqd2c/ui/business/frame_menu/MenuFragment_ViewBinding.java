/*
 * Binds the menu fragment's six views: four tab boxes, the pager and the detail frame. The
 * constructor looks up each view by id in source and stores it in the fragment's field. unbind
 * nulls those fields again. Each lookup throws if the view is missing or has a different type, so
 * the layout must contain all six ids.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.other.widget.NoScrollViewPager;

public class MenuFragment_ViewBinding implements Unbinder {
    private MenuFragment target;

    @UiThread
    public MenuFragment_ViewBinding(MenuFragment target, View source) {
        this.target = target;

        target.mCbSurfaceData = Utils.findRequiredViewAsType(source, R.id.cb_surface_data, "field 'mCbSurfaceData'", CheckBox.class);
        target.mCbKindsPlanning = Utils.findRequiredViewAsType(source, R.id.cb_kinds_planning, "field 'mCbKindsPlanning'", CheckBox.class);
        target.mCbSocialEconomy = Utils.findRequiredViewAsType(source, R.id.cb_social_economy, "field 'mCbSocialEconomy'", CheckBox.class);
        target.mCbCityRun = Utils.findRequiredViewAsType(source, R.id.cb_city_run, "field 'mCbCityRun'", CheckBox.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", NoScrollViewPager.class);
        target.mFramelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFramelayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbSurfaceData = null;
        target.mCbKindsPlanning = null;
        target.mCbSocialEconomy = null;
        target.mCbCityRun = null;
        target.mViewpager = null;
        target.mFramelayout = null;
    }
}
