/*
 * Lists map layers, each showing a name and an image, with every item's width fixed by a flag
 * given to the constructor. Images are loaded with Glide: empty paths get an error placeholder,
 * and other paths are fetched from the business server prefix joined with the item's image path.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar.func.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.system.bean.MapDataBean;
import com.zx.zxutils.util.ZXSystemUtil;

import java.util.List;

public class NavBarPopupLayerAdapter extends BaseQuickAdapter<MapDataBean, BaseViewHolder> {

    /**
     * This flag is set only in the constructor, so switching width modes needs a new adapter.
     */
    boolean isSize;
    public NavBarPopupLayerAdapter(@Nullable List<MapDataBean> data,boolean size) {
        super(R.layout.navbar_item_popup_layer_view, data);
        this.isSize = size;
    }

    @Override
    protected void convert(BaseViewHolder holder, MapDataBean item) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (isSize){
            // Each item fills the list width.
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            holder.itemView.setLayoutParams(params);
        }else{
            // dp2px turns 67dp into pixels for the screen density, for example 134px at density 2.
            params.width = ZXSystemUtil.dp2px(67);
            holder.itemView.setLayoutParams(params);

        }
        holder.setText(R.id.tv_map_layer_name, item.getM_name());
        // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder.
        if (TextUtils.isEmpty(item.getM_image())) {
            Glide.with(mContext)
                    .load(R.mipmap.load_image_error)
                    .into((ImageView) holder.getView(R.id.iv_map_layer_image));
        } else {
            // The image path is appended directly to the prefix with no separator added.
            Glide.with(mContext)
                    .load("http://business.example/zhsq_business" + item.getM_image())
                    .into((ImageView) holder.getView(R.id.iv_map_layer_image));
        }
    }

}
