package com.tortatix.zhsqd2c.ui.business.act_survery.func.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;

import java.util.ArrayList;

/**
 * 踏勘详情中的图片网格：每格显示一张图片。
 * The items are full image URLs; the list is kept as given, so the caller may refill it and call
 * notifyDataSetChanged.
 */
public class SurveyFileAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SurveyFileAdapter(ArrayList<String> urls) {
        super(R.layout.item_survey_file, urls);
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        // Centre-cropped into the cell, with the loading picture while it loads and the error
        // picture when it fails.
        Glide.with(mContext)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.img_loading1)
                        .error(R.mipmap.img_loaderror1)
                        .centerCrop())
                .transition(new DrawableTransitionOptions().crossFade())
                .into((ImageView) helper.getView(R.id.iv_survey_file));
    }
}
