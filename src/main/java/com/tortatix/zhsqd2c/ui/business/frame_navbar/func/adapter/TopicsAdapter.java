/*
 * Shows topic tiles, each with an image and a title, at a fixed height. Selected topics get a gray
 * background. Images are loaded with Glide from the business server prefix joined with the topic's
 * image path, center-cropped with a cross-fade, and an error image is shown if loading fails.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar.func.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.bean.TopicsBean;
import com.zx.zxutils.util.ZXSystemUtil;

import java.util.List;

public class TopicsAdapter extends BaseQuickAdapter<TopicsBean, BaseViewHolder> {

    /**
     * The height is computed once, when the adapter is built. At density 2 it is 600/4 - 6 =
     * 144px.
     */
    int height = ZXSystemUtil.dp2px(300) / 4 - 6;

    public TopicsAdapter(@Nullable List<TopicsBean> data) {
        super(R.layout.business_item_theme, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicsBean item) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // The height is set on every bind so recycled holders keep the same size.
        params.height = height;
        helper.itemView.setLayoutParams(params);
        // Both colors are set explicitly so a recycled holder never keeps a stale selection color.
        helper.itemView.setBackgroundColor(item.isSelect() ? ContextCompat.getColor(mContext, R.color.gray) : ContextCompat.getColor(mContext, R.color.white));
        Glide.with(mContext)
                .load("http://business.example/zhsq_business" + item.getDpImagePath())
                .apply(new RequestOptions()
                        .error(R.mipmap.img_loaderror2)
                        .centerCrop())
                .transition(new DrawableTransitionOptions().crossFade())
                .into((ImageView) helper.getView(R.id.iv_theme));
        // The title is set after the image request starts, and the request loads asynchronously.
        helper.setText(R.id.tv_title, item.getDpName());
    }
}
