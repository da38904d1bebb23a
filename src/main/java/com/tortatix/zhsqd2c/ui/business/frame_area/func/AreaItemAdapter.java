/*
 * Binds each AreaItemEntity to the business_area_item_view layout, showing the wrapped area name
 * and styling it from the entity's two flags.
 */
package com.tortatix.zhsqd2c.ui.business.frame_area.func;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.frame_area.bean.AreaItemEntity;

import java.util.ArrayList;

/*
 * 适配区域的 item
 */

public class AreaItemAdapter extends BaseQuickAdapter<AreaItemEntity, BaseViewHolder> {

    public AreaItemAdapter(@Nullable ArrayList<AreaItemEntity> data) {
        super(R.layout.business_area_item_view, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, AreaItemEntity item) {

        // Only positions that leave remainder 1 when divided by 3 show both divider lines:
        // position 4 gives 1, so its lines are visible, and position 5 gives 2, so they are
        // hidden. A holder with no position reports -1, and -1 % 3 is -1 in Java, so its lines are
        // hidden too.
        int position = helper.getAdapterPosition();
        if (position % 3 != 1) {
            helper.getView(R.id.line_left).setVisibility(View.GONE);
            helper.getView(R.id.line_right).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.line_right).setVisibility(View.VISIBLE);
        }

        // Every branch sets a value in both cases because holders are reused, and a recycled view
        // would otherwise keep the previous item's colours.
        if (item.isClick()) {
            helper.setBackgroundColor(R.id.tv_area_name, ContextCompat.getColor(mContext, R.color.gray));
        } else {
            helper.setBackgroundColor(R.id.tv_area_name, ContextCompat.getColor(mContext, R.color.white));
        }

        if (item.isLongChick())
            helper.setTextColor(R.id.tv_area_name, ContextCompat.getColor(mContext, R.color.colorAccent));
        else
            helper.setTextColor(R.id.tv_area_name, ContextCompat.getColor(mContext, R.color.darkgrey));

        // The item must wrap a non-null AreaBean, or this call throws.
        helper.setText(R.id.tv_area_name, item.getAreaEntity().getAreaname());
    }
}
