/*
 * Binds the detail fragment's RecyclerView by id in the constructor and nulls it in unbind. The
 * lookup throws if the view is missing or is not a RecyclerView.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;

public class MenuHotExpandFragment_ViewBinding implements Unbinder {
    private MenuHotExpandFragment target;

    @UiThread
    public MenuHotExpandFragment_ViewBinding(MenuHotExpandFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_menu_hot_detail, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuHotExpandFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
