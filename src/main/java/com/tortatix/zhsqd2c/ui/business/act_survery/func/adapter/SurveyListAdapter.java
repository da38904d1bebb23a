/*
 * Renders the same item_survey rows as SurveyAdapter, but on the ZXRecycleSimpleAdapter base. That
 * base asks onItemHolder for a holder, onBindHolder to fill it, and onItemList for the data. Each
 * row shows the description, or 无描述 when it is empty, and the add time as a date line over a time
 * line.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.func.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.SurveyInfoEntity;
import com.zx.zxutils.other.ZXRecyclerAdapter.ZXRecycleSimpleAdapter;
import com.zx.zxutils.util.ZXStringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SurveyListAdapter extends ZXRecycleSimpleAdapter {
    /**
     * Held by reference, so the caller's list is exactly what onItemList returns.
     */
    private List<SurveyInfoEntity.ListBean> dataList;

    public SurveyListAdapter(List<SurveyInfoEntity.ListBean> dataList) {
        this.dataList = dataList;
    }


    @Override
    public RecyclerView.ViewHolder onItemHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_survey, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyHolder myHolder = (MyHolder) viewHolder;
        myHolder.tvName.setText(ZXStringUtil.isEmpty(dataList.get(position).getDescript()) ? "无描述" : dataList.get(position).getDescript());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Seconds since the epoch, widened to milliseconds by the 1000L factor; for example "60"
        // gives 60000 ms. A non-numeric value makes parseInt throw NumberFormatException.
        int addTime = Integer.parseInt(dataList.get(position).getAddTime());
        String date = format.format(new Date(addTime * 1000L));
        myHolder.tvTime.setText(date.replace(" ", "\n"));
    }

    @Override
    public List onItemList() {
        return dataList;
    }


    /**
     * Looks up the two text views once per inflated row, so binding does not search the layout
     * again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvTime;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_survey_name);
            tvTime = itemView.findViewById(R.id.tv_item_survey_time);
        }
    }
}
