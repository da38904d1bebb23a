/*
 * Shows nav bar icons with a count badge. Entries whose visibility is GONE are collapsed to zero
 * size instead of being removed from the data. The adapter remembers the last non-zero item size
 * it saw and gives that size back to visible entries, including holders that were collapsed
 * earlier.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar.func.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.map.bean.NavBarItemEntity;

import java.util.List;

public class NavBarFrameAdapter extends BaseQuickAdapter<NavBarItemEntity, BaseViewHolder> {

    /**
     * These hold the last non-zero size, shared by all rows, and start at zero.
     */
    private int height = 0;
    private int width = 0;

    public NavBarFrameAdapter(@Nullable List<NavBarItemEntity> data) {
        super(R.layout.navbar_item_frame_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NavBarItemEntity item) {
        // The count is turned into text, and the badge is hidden for a count of zero or less.
        helper.setText(R.id.tv_count, item.getCount() + "");
        helper.setVisible(R.id.tv_count, item.getCount() > 0);
        helper.setBackgroundRes(R.id.iv_image, item.getImage());

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // The size is recorded only when both dimensions are non-zero, so a collapsed holder never
        // overwrites the remembered size.
        if (params.width != 0 && params.height != 0) {
            width = params.width;
            height = params.height;
        }

        if (item.getVisible() == View.GONE) {
            params.height = 0;
            params.width = 0;
            // Margins are cleared too, so a collapsed item takes no space in the list.
            params.setMargins(0, 0, 0, 0);
            helper.itemView.setLayoutParams(params);
        } else {
            params.height = height;
            params.width = width;
            helper.itemView.setLayoutParams(params);
        }


    }


}
