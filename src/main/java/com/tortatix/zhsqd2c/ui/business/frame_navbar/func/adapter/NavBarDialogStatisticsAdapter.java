/*
 * Renders a flat statistics list in which each row is either a category title or a detail line.
 * Both kinds share one layout, and convert shows one of its two text views according to the item's
 * type.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar.func.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.bean.NabBarStatisticsDetailBean;

import java.util.List;

public class NavBarDialogStatisticsAdapter extends BaseQuickAdapter<NabBarStatisticsDetailBean, BaseViewHolder> {


    public NavBarDialogStatisticsAdapter(@Nullable List<NabBarStatisticsDetailBean> data) {
        super(R.layout.navbar_item_dialog_statistics, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, NabBarStatisticsDetailBean item) {
        //大分类
        if (item.getType() == NabBarStatisticsDetailBean.Type.Title) {
            // Both views are set on every bind because a recycled holder may still show the other
            // kind of row.
            helper.setVisible(R.id.tv_statistics_item_title, true);
            helper.setVisible(R.id.tv_statistics_item_item, false);
            // A title named "A" with count 3 shows "A(个数:3)".
            helper.setText(R.id.tv_statistics_item_title, item.getName() + "(个数:" + item.getNum() + ")");
        } else {
            helper.setVisible(R.id.tv_statistics_item_title, false);
            helper.setVisible(R.id.tv_statistics_item_item, true);
            // A detail line named "A" with count 3 shows "A:3".
            helper.setText(R.id.tv_statistics_item_item, item.getName() + ":" + item.getNum());
        }
    }


}
