/*
 * Renders a chat-style history from KeyValueBean entries using item_talk_view. Key "date" shows a
 * timestamp header, key "manager" shows the manager-side bubble, and any other key shows the
 * user-side bubble. Every branch sets the visibility of all three parts and of the whole row. This
 * matters because rows are recycled and would otherwise keep what the previous item showed.
 */
package com.tortatix.zhsqd2c.ui.system.func.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.system.bean.KeyValueBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryTalkAdapter extends BaseQuickAdapter<KeyValueBean, BaseViewHolder> {
    public HistoryTalkAdapter(@Nullable List<KeyValueBean> data) {
        super(R.layout.item_talk_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValueBean item) {
        // The literal comes first, so an entry with a null key does not throw here; it falls
        // through to the user-side branch.
        if("date".equals(item.getKey())){
            helper.itemView.setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_talk_date).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_talk_manager).setVisibility(View.GONE);
            helper.getView(R.id.ll_talk_me).setVisibility(View.GONE);
            // For date entries the value must be a boxed Long in epoch seconds. The cast unboxes
            // it, and any other type, such as Integer, throws ClassCastException.
            helper.setText(R.id.tv_talk_date,excuteDate((long)item.getValue()));
        }else if("manager".equals(item.getKey())){
            helper.getView(R.id.tv_talk_date).setVisibility(View.GONE);
            helper.getView(R.id.ll_talk_manager).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_talk_me).setVisibility(View.GONE);
            helper.setText(R.id.tv_talk_manager,item.getValue().toString());
            // An empty value hides the whole row instead of showing an empty bubble. A null value
            // would throw on toString before this check.
            if(TextUtils.isEmpty(item.getValue().toString())){
                helper.itemView.setVisibility(View.GONE);
            }else{
                helper.itemView.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_talk_manager,item.getValue().toString());
            }
        }else{
            helper.getView(R.id.tv_talk_date).setVisibility(View.GONE);
            helper.getView(R.id.ll_talk_manager).setVisibility(View.GONE);
            helper.getView(R.id.ll_talk_me).setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(item.getValue().toString())){
                helper.itemView.setVisibility(View.GONE);
            }else{
                helper.itemView.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_talk_me,item.getValue().toString());
            }
        }

    }
    /**
     * Same conversion as HistoryListAdapter: seconds times 1000, formatted in the default time
     * zone. For example, 3600 gives 1970年01月01日 01:00 in UTC.
     */
    public static String excuteDate(long time){
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String times = sdr.format(new Date(time*1000l));
        return times;
    }
}
