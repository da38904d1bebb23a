/*
 * Binds UserActionBean items to item_user rows. Each row shows the title, the content text and the
 * icon, plus a trailing arrow only when the item is clickable.
 */
package com.tortatix.zhsqd2c.ui.system.func.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.system.bean.UserActionBean;

import java.util.List;

public class UserAdapter extends BaseQuickAdapter<UserActionBean, BaseViewHolder> {


    public UserAdapter( @Nullable List<UserActionBean> data) {
        super(R.layout.item_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserActionBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getContent());
        // GONE, not INVISIBLE, so a non-clickable row gives up the arrow's space entirely.
        helper.getView(R.id.iv_item_user_right).setVisibility(item.isClickable()?View.VISIBLE:View.GONE);
        // The icon value is used as a drawable resource id for the background, not as an image
        // source.
        helper.setBackgroundRes(R.id.iv_icon,item.getIcon());
    }
}
