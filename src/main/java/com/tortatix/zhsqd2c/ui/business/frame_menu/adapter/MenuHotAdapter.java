/*
 * Binds each hot item of one child category to a grid cell, showing its dataname.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.HotEntity;

import java.util.List;

/**
 * 菜单里面HOT一级页面的Adapter
 */
public class MenuHotAdapter extends BaseQuickAdapter<HotEntity.ChildrenBean.HotBean, BaseViewHolder> {
    public MenuHotAdapter(@Nullable List<HotEntity.ChildrenBean.HotBean> data) {
        // Every cell uses business_item_menu_item; the list passed in may be null.
        super(R.layout.business_item_menu_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotEntity.ChildrenBean.HotBean item) {
        // A null or empty dataname becomes "", so a recycled cell never keeps an earlier item's
        // text.
        helper.setText(R.id.tv_hot_name, TextUtils.isEmpty(item.getDataname()) ? "" : item.getDataname());
    }
}
