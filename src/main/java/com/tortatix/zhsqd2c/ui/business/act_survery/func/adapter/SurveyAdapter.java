/*
 * Renders survey entries as item_survey rows. Each row shows the description, or 无描述 when it is
 * empty, and the add time split over two lines.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.func.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.SurveyInfoEntity;
import com.zx.zxutils.util.ZXStringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SurveyAdapter extends BaseQuickAdapter<SurveyInfoEntity.ListBean, BaseViewHolder> {
    public SurveyAdapter(@Nullable List<SurveyInfoEntity.ListBean> data) {
        super(R.layout.item_survey, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SurveyInfoEntity.ListBean item) {
        helper.setText(R.id.tv_item_survey_name, ZXStringUtil.isEmpty(item.getDescript()) ? "无描述" : item.getDescript());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // addTime is a string of seconds since the epoch. Multiplying by 1000L gives milliseconds
        // in long arithmetic, so 1500000000 becomes 1500000000000 without int overflow. A
        // non-numeric string makes parseInt throw NumberFormatException.
        int addTime = Integer.parseInt(item.getAddTime());
        String date = format.format(new Date(addTime * 1000L));
        // Replacing the single space puts the date and the time on separate lines.
        helper.setText(R.id.tv_item_survey_time, date.replace(" ", "\n"));
    }

    /**
     * Static helper that formats seconds since the epoch with a year-month-day pattern and
     * hours:minutes, without seconds; it uses no adapter state.
     */
    public static String excuteDate(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String times = sdr.format(new Date(time * 1000L));

        return times;
    }
}
