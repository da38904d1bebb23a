/*
 * Shows a list of statistic targets with checkboxes. A click writes the box's state back into the
 * item, so the caller reads the chosen targets from the data list.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar.func.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.bean.NabBarStatisticsBean;

import java.util.List;

public class NavBarPopupStatisticsAdapter extends BaseQuickAdapter<NabBarStatisticsBean, BaseViewHolder> {


    public NavBarPopupStatisticsAdapter(@Nullable List<NabBarStatisticsBean> data) {
        super(R.layout.navbar_item_popup_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NabBarStatisticsBean item) {
        helper.setText(R.id.tv_statis_item_name, item.getTarget());
        CheckBox checkBox = helper.getView(R.id.cb_select);
        // The state is restored before the listener is set. An OnClickListener does not fire on
        // setChecked, so binding never changes the item.
        checkBox.setChecked(item.isSeleted());
        // The listener is replaced on every bind, so a recycled checkbox writes to the item now
        // bound.
        checkBox.setOnClickListener(v -> {
            item.setSeleted(checkBox.isChecked());

        });

    }


}
