/*
 * Shows a list of KeyValueEntity pairs as "key: value" rows in the item_show_datails layout, with
 * alternate rows striped grey and white.
 */
package com.tortatix.zhsqd2c.ui.map.func.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.zx.zxutils.entity.KeyValueEntity;

import java.util.List;

public class ShowDatailsAdapter extends BaseQuickAdapter<KeyValueEntity, BaseViewHolder> {

    public ShowDatailsAdapter(@Nullable List<KeyValueEntity> data) {
        super(R.layout.item_show_datails, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValueEntity item) {
        helper.setText(R.id.tv_key, item.getKey()+": ");
        // getValue() must be non-null, because toString is called on it directly.
        helper.setText(R.id.tv_value,  item.getValue().toString());
        // Odd adapter positions are grey and even ones are white, so positions 0, 1, 2 come out
        // white, grey, white. Both branches set a colour because a recycled view would otherwise
        // keep the previous row's background.
        if (helper.getAdapterPosition()%2==1){
            helper.itemView.setBackgroundColor (ContextCompat.getColor(mContext,R.color.gray));
        }else {
            helper.itemView.setBackgroundColor (ContextCompat.getColor(mContext,R.color.white));
        }
    }
}
