/*
 * Lists categories, each shown as a coloured stripe, a title in the same colour and a four-column
 * grid of its children built by a nested adapter. The stripe colour cycles with the row position,
 * and the stripe height grows with the number of grid rows. Tapping a child passes that child bean
 * to the listener set through setItemSearchClickListener; with no listener set, taps are ignored.
 */
package com.tortatix.zhsqd2c.ui.business.act_periphery.func.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.act_periphery.bean.PeripheryBean;
import com.zx.zxutils.util.ZXSystemUtil;

import java.util.List;

public class PeripheryAdapter extends BaseQuickAdapter<PeripheryBean, BaseViewHolder> {

    /**
     * Six colours, used in turn by row position.
     */
    private String[] colors = new String[]{"#E66843", "#F1965D", "#A1C155", "#8868AC", "#4BAADB", "#5BC191"};
    private OnItemSearchClickListener itemSearchClickListener;

    public PeripheryAdapter(@Nullable List<PeripheryBean> data) {
        super(R.layout.item_periphery_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PeripheryBean item) {
        //条幅颜色
        int color = Color.parseColor(colors[helper.getAdapterPosition() % colors.length]);
        // Position 7 gives 7 % 6 = 1, the second colour; the title below reuses the same colour.
        helper.setBackgroundColor(R.id.view_periphery_stripe, color);
        //条幅高度
        int heghtCount = item.getChildren().size() / 4 + (item.getChildren().size() % 4 == 0 ? 1 : 2);
        // heghtCount is full rows of four plus one when the count divides evenly, else plus two,
        // which is the grid row count plus one: 5 children give 1 + 2 = 3, 8 give 2 + 1 = 3, 0
        // give 1, each times the 40 dp cell height; the width is fixed at 5 dp.
        helper.getView(R.id.view_periphery_stripe).setLayoutParams(new RelativeLayout.LayoutParams(ZXSystemUtil.dp2px(5), ZXSystemUtil.dp2px(heghtCount * 40)));
        //item标题
        helper.setTextColor(R.id.tv_periphery_title, color);
        helper.setText(R.id.tv_periphery_title, item.getName());
        //子项网格列表adapter
        RecyclerView rvItem = helper.getView(R.id.rv_item_periphery);
        // A new layout manager and child adapter are made on every bind, so a recycled row always
        // shows the current item's children.
        rvItem.setLayoutManager(new GridLayoutManager(mContext, 4));
        PeripheryItemAdapter peripheryItemAdapter = new PeripheryItemAdapter(item.getChildren());
        rvItem.setAdapter(peripheryItemAdapter);
    }

    /**
     * Cells are TextViews built in code, with no item layout; the adapter uses the outer adapter's
     * context and click listener.
     */
    private class PeripheryItemAdapter extends RecyclerView.Adapter<PeripheryItemAdapter.ItemViewHolder> {

        private List<PeripheryBean.ChildrenBean> dataList;

        public PeripheryItemAdapter(List<PeripheryBean.ChildrenBean> children) {
            this.dataList = children;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ZXSystemUtil.dp2px(40));
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            return new ItemViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {

            holder.textView.setText(dataList.get(position).getName());
            // The listener is read at click time, so one set after binding still applies.
            holder.textView.setOnClickListener(v -> {
                if (itemSearchClickListener != null)
                    itemSearchClickListener.onItemSearchClick(dataList.get(position));
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            TextView textView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView;
            }
        }
    }

    public void setItemSearchClickListener(OnItemSearchClickListener listener) {
        this.itemSearchClickListener = listener;
    }

    public interface OnItemSearchClickListener {
        void onItemSearchClick(PeripheryBean.ChildrenBean children);
    }
}
