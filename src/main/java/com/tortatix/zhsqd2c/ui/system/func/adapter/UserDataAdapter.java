/*
 * Binds UserDataEntity items to item_user_data rows. Each row shows the title and the content in
 * the count view, with the arrow visibility tied to isClickable.
 */
package com.tortatix.zhsqd2c.ui.system.func.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.system.bean.UserDataEntity;

import java.util.List;

public class UserDataAdapter extends BaseQuickAdapter<UserDataEntity, BaseViewHolder> {


    public UserDataAdapter( @Nullable List<UserDataEntity> data) {
        super(R.layout.item_user_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDataEntity item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_count,item.getContent());
        // BaseViewHolder.setVisible switches between VISIBLE and INVISIBLE. The arrow's space
        // stays reserved, unlike UserAdapter, which uses GONE.
        helper.setVisible(R.id.iv_item_user_right,item.isClickable());
    }
}
