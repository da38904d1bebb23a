/*
 * Shows each collected point as one item_collect_point row with its longitude and latitude as
 * text; the base adapter calls convert once per bound item, and String.valueOf gives the plain
 * numeric form, so 116.5 shows as "116.5".
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.func.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.CollectPointBean;

import java.util.List;

public class PointCollectAdapter extends BaseQuickAdapter<CollectPointBean.PointBean, BaseViewHolder> {
    public PointCollectAdapter(List<CollectPointBean.PointBean> dataList) {
        super(R.layout.item_collect_point, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectPointBean.PointBean item) {
        helper.setText(R.id.tv_item_collect_longitude, String.valueOf(item.getLongitude()));
        helper.setText(R.id.tv_item_collect_latitude, String.valueOf(item.getLatitude()));
    }
}
