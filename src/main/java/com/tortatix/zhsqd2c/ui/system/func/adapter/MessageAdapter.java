/*
 * Binds MessageBean.InfosBean records to item_message rows, showing the formatted add time and the
 * text content. The file fields and the type of each record are not displayed.
 */
package com.tortatix.zhsqd2c.ui.system.func.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.system.bean.MessageBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.InfosBean,BaseViewHolder>
{
    public MessageAdapter(@Nullable List<MessageBean.InfosBean> data) {
        super(R.layout.item_message,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.InfosBean item) {
        helper.setText(R.id.tv_message_date,excuteDate(item.getP_addtime()));
        helper.setText(R.id.tv_message_content,item.getP_content());
    }
    /**
     * Expects p_addtime in seconds and multiplies by 1000 for Date. For example, 120 becomes
     * 120000 ms, which is 1970年01月01日 00:02 in UTC, shown in the device's default zone.
     */
    public static String excuteDate(long time){
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String times = sdr.format(new Date(time*1000l));
        return times;
    }
}
