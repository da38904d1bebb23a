/*
 * Binds each public child to a cell showing its name and an image loaded with Glide,
 * center-cropped and cross-faded in. The address is a fixed server prefix joined directly to the
 * bean's image path, with no separator inserted between them.
 */
package com.tortatix.zhsqd2c.ui.business.act_periphery.func.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.act_periphery.bean.PeripheryPublicBean;

import java.util.List;

public class PeripheryChildAdapter extends BaseQuickAdapter<PeripheryPublicBean,BaseViewHolder> {
    public PeripheryChildAdapter( @Nullable List<PeripheryPublicBean> data) {
        super(R.layout.item_periphery_child,data);
    }


    @Override
    protected void convert(BaseViewHolder holder, PeripheryPublicBean item) {
        holder.setText(R.id.tv_periphery_child_name,item.getName());
        // Calling into() on a recycled view replaces any request still running for that view, so a
        // fast-scrolled cell does not end up showing another item's image.
        Glide.with(mContext)
                .load("http://app-server.example/zhsq_business"+item.getImagePath())
                .apply(new RequestOptions().centerCrop())
                .transition(new DrawableTransitionOptions().crossFade())
                .into((ImageView) holder.getView(R.id.iv_periphery_child_img));

    }
}
