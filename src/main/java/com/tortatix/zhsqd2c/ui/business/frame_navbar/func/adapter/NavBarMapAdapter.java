/*
 * Shows map tool icons in a list. Entries whose visibility is GONE are collapsed to zero size, and
 * visible entries are given back the last non-zero item size the adapter has seen.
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

public class NavBarMapAdapter extends BaseQuickAdapter<NavBarItemEntity, BaseViewHolder> {

    /**
     * These hold the last non-zero size, shared across rows, and stay zero until a holder with a
     * real size is bound.
     */
    private int height = 0;
    private int width = 0;

    public NavBarMapAdapter(@Nullable List<NavBarItemEntity> data) {
        super(R.layout.navbar_item_map_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NavBarItemEntity item) {
        helper.setBackgroundRes(R.id.iv_image, item.getImage());
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // A holder collapsed to 0×0 is skipped here, so it never replaces the remembered size.
        if (params.width != 0 && params.height != 0) {
            width = params.width;
            height = params.height;
        }
        // GONE entries are collapsed; visible ones get the size back, as a recycled holder may
        // have been collapsed for a GONE entry.
        if (item.getVisible() == View.GONE) {
            params.height = 0;
            params.width = 0;
            // Margins are cleared so a collapsed entry leaves no gap.
            params.setMargins(0, 0, 0, 0);
            helper.itemView.setLayoutParams(params);
        } else {
            params.height = height;
            params.width = width;
            helper.itemView.setLayoutParams(params);
        }
    }


}
