/*
 * Renders each public group as a title over a four-column grid of its children, shown by
 * PeripheryChildAdapter. A tap on a grid cell looks up that child's name and passes it as a
 * keyword to the listener set through setHotItemClickListener; PeripheryActivity uses that
 * listener to start a search.
 */
package com.tortatix.zhsqd2c.ui.business.act_periphery.func.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.act_periphery.bean.PeripheryPublicBean;
import com.zx.zxutils.other.ZXItemClickSupport;

import java.util.List;

public class PeripheryPublicAdapter extends BaseQuickAdapter<PeripheryPublicBean,BaseViewHolder> {

    /**
     * Public, but also set through setHotItemClickListener; while it is null, taps do nothing.
     */
    public HotItemClickListener hotItemClickListener;

    public PeripheryPublicAdapter(@Nullable List<PeripheryPublicBean> data) {
        super(R.layout.item_periphery_view,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PeripheryPublicBean item) {
        holder.setText(R.id.tv_periphery_title,item.getName());
        RecyclerView rvItem = holder.getView(R.id.rv_periphery_items);
        rvItem.setLayoutManager(new GridLayoutManager(mContext,4));
        // A fresh child adapter on each bind keeps the grid in step with the item now bound to
        // this recycled row.
        PeripheryChildAdapter childAdapter = new PeripheryChildAdapter(item.getChildren());
        rvItem.setAdapter(childAdapter);

        // The position argument indexes the same children list the child adapter was given, so it
        // maps straight to the tapped child's name.
        ZXItemClickSupport.addTo(rvItem).setOnItemClickListener((recyclerView, i, view) ->  {
            if(hotItemClickListener!=null){
                hotItemClickListener.onHotClick(item.getChildren().get(i).getName());
            }
        });

    }
    public void setHotItemClickListener(HotItemClickListener listener){
        this.hotItemClickListener = listener;
    }

    public interface HotItemClickListener{
        void onHotClick(String keyword);
    }
}
