/*
 * Binds HistoryBean.ListBean items to item_advice_history_list rows. Each row shows the item's
 * suggest text and its addtime formatted as a Chinese-style date and time by excuteDate.
 */
package com.tortatix.zhsqd2c.ui.system.func.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.system.bean.HistoryBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryListAdapter extends BaseQuickAdapter<HistoryBean.ListBean,BaseViewHolder> {

    public HistoryListAdapter(@Nullable List<HistoryBean.ListBean> data) {
        super(R.layout.item_advice_history_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryBean.ListBean item) {
        helper.setText(R.id.tv_history_content,item.getSuggest());
        helper.setText(R.id.tv_history_date,excuteDate(item.getAddtime()));
    }
    /**
     * Turns epoch seconds into milliseconds by multiplying by 1000, then formats them in the
     * device's default time zone. For example, 60 becomes 60000 ms, which is 1970年01月01日 00:01 in
     * UTC. A new formatter is built on each call.
     */
    public static String excuteDate(long time){
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String times = sdr.format(new Date(time*1000l));
        return times;
    }
}
