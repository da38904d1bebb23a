/*
 * Renders one horizontal row of the table, turning each string in the list into a plain TextView
 * cell. Cells are styled by whether the row is the header, a group title or a data row. Column 0
 * is the name column and uses the configured name width. Every other column uses the value width,
 * so cells line up across rows that have the same number of entries. Sizes come from the shared
 * TRConfig and are converted from dp to pixels on each bind.
 */
package com.tortatix.zhsqd2c.other.widget.table;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.zhsqd2c.R;
import com.zx.zxutils.util.ZXSystemUtil;

import java.util.List;

public class TRHorAdapter extends RecyclerView.Adapter<TRHorAdapter.HorItemHolder> {
    private Context context;
    private List<String> dataList;
    private TRConfig trConfig;
    private TRItem.ItemType itemType;

    public TRHorAdapter(Context context, List<String> dataList, TRItem.ItemType itemType, TRConfig trConfig) {
        this.context = context;
        this.dataList = dataList;
        this.trConfig = trConfig;
        this.itemType = itemType;
    }

    @Override
    public HorItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are created in code without layout parameters; the make* methods assign width and
        // height at bind time, because the width depends on the column position.
        return new HorItemHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(HorItemHolder viewHolder, int position) {
        // A cell view can be reused for another position in the same row. A view that showed
        // column 0 may therefore come back for a later column, which is why the non-zero branches
        // reset padding, background and the click listener.
        String data = dataList.get(position);
        TextView textView = (TextView) viewHolder.view;
        // The type is fixed for the whole adapter, so every cell in this row takes the same
        // branch.
        if (itemType == TRItem.ItemType.Head) {
            makeHeadData(textView, position, data);
        } else if (itemType == TRItem.ItemType.Title) {
            makeTitleData(textView, position, data);
        } else {
            makeItemData(textView, position, data);
        }
    }

    private void makeHeadData(TextView tvItem, int position, String data) {
        int width;
        // The top-left header cell shows the area name in bold and acts as a clear control:
        // tapping it calls onTRClear, but only if a listener is set.
        if (position == 0) {
            width = ZXSystemUtil.dp2px(trConfig.getNameWidthDp());
            tvItem.setTextColor(ContextCompat.getColor(context, R.color.dimgray));
            tvItem.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            tvItem.setText(data);
            tvItem.setPadding(ZXSystemUtil.dp2px(15), 0, 0, 0);
            TextPaint tp = tvItem.getPaint();
            tp.setFakeBoldText(true);
            tvItem.setTextSize(trConfig.getItemTextSizeSp() + 12);

            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(trConfig.getTrListener() != null){
                        trConfig.getTrListener().onTRClear();
                    }
                }
            });
        } else {
            tvItem.setText(data);
            tvItem.setBackground(null);
            tvItem.setPadding(0, 0, 0, 0);
            tvItem.setOnClickListener(null);
            width = ZXSystemUtil.dp2px(trConfig.getValueWidthDp());
            tvItem.setTextColor(ContextCompat.getColor(context, R.color.dimgray));
            tvItem.setGravity(Gravity.CENTER);
            tvItem.getPaint().setFakeBoldText(true);
            tvItem.setTextSize(trConfig.getItemTextSizeSp());
            tvItem.setText(data);
        }
        int height = ZXSystemUtil.dp2px(trConfig.getItemHeightDp());
        // This sets the final text size for every header cell: the configured size plus 1 sp, so
        // 13 sp with the default of 12. Height is dp2px(40) with the default.
        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, trConfig.getItemTextSizeSp()+1);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, height);
        tvItem.setLayoutParams(layoutParams);
    }

    /**
     * In a title row only column 0 shows text, the group title. Every other column is blanked,
     * even though the row's data list holds the header labels copied in by excuteData.
     */
    private void makeTitleData(TextView tvItem, int position, String data) {
        tvItem.setBackground(null);
        int width;
        if (position == 0) {
            width = ZXSystemUtil.dp2px(trConfig.getNameWidthDp());
            tvItem.setTextColor(ContextCompat.getColor(context, R.color.dimgray));

            tvItem.setPadding(ZXSystemUtil.dp2px(10), 0, 0, 0);
            tvItem.setGravity(Gravity.CENTER_VERTICAL);
            tvItem.getPaint().setFakeBoldText(true);
            tvItem.setText(data);
            tvItem.setOnClickListener(null);
        }else if (position == 1){
            width = ZXSystemUtil.dp2px(trConfig.getValueWidthDp());
            tvItem.setGravity(Gravity.CENTER);
            tvItem.setText("");
        }else{
            width = ZXSystemUtil.dp2px(trConfig.getValueWidthDp());
            tvItem.setTextColor(ContextCompat.getColor(context, R.color.bobPrimary));
            tvItem.setGravity(Gravity.CENTER);
            tvItem.setText("");
            tvItem.setOnClickListener(null);
        }
        int height = ZXSystemUtil.dp2px(trConfig.getItemHeightDp());
        // Title text is the configured size plus 3 sp, 15 sp with the default of 12.
        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, trConfig.getItemTextSizeSp()+3);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        tvItem.setLayoutParams(layoutParams);
    }

    /**
     * Data cells show at most two lines, with an ellipsis at the end when the text is longer.
     */
    private void makeItemData(TextView tvItem, int position, String data) {
        tvItem.setText(data);
        tvItem.setMaxLines(2);
        tvItem.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        int width;
        // Column 0 holds the row title that excuteData inserted at index 0; the other columns hold
        // values and are centered in the primary color.
        if (position == 0) {
            width = ZXSystemUtil.dp2px(trConfig.getNameWidthDp());
            tvItem.setTextColor(ContextCompat.getColor(context, R.color.gray_8f));
            tvItem.setPadding(ZXSystemUtil.dp2px(15), 0, 0, 0);
            tvItem.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            width = ZXSystemUtil.dp2px(trConfig.getValueWidthDp());
            tvItem.setTextColor(ContextCompat.getColor(context, R.color.bobPrimary));
            tvItem.setPadding(0, 0, 0, 0);
            tvItem.setGravity(Gravity.CENTER);
        }
        int height = ZXSystemUtil.dp2px(trConfig.getItemHeightDp());
        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, trConfig.getItemTextSizeSp());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, height);
        tvItem.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The new list is stored only when the adapter already had one, so an adapter built with null
     * keeps showing nothing. TableRecycler passes the same list instance it built the header with,
     * so the notify call is what redraws the changed labels.
     */
    public void setData(List<String> headList) {
        if(dataList != null){
            this.dataList = headList;
            notifyDataSetChanged();
        }
    }

    /**
     * The holder keeps the TextView as a plain View; onBindViewHolder casts it back.
     */
    class HorItemHolder extends RecyclerView.ViewHolder {
        public View view;

        public HorItemHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }
}
