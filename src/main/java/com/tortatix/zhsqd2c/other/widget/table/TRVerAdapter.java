/*
 * Drives the table body: each entry of the flattened CellItem list becomes one row, which is
 * itself a horizontal RecyclerView backed by a TRHorAdapter. All rows and the header share one
 * horizontal offset, amountAxisX. When a row scrolls, onScroll adds the delta and jumps every
 * visible row, and then the header, to that offset so the columns stay aligned. Rows are also set
 * to the shared offset when bound, so rows scrolling into view match the rest.
 */
package com.tortatix.zhsqd2c.other.widget.table;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortatix.zhsqd2c.R;

import java.util.List;

public class TRVerAdapter extends RecyclerView.Adapter<TRVerAdapter.VerItemHolder> {
    private List<TRItem.CellItem> dataList;
    private Context context;
    private TRConfig trConfig;

    /**
     * Reset to 0 by setData; every row's offset is derived from this value.
     */
    public int amountAxisX = 0; // 累计的横向滑动距离

    public TRVerAdapter(Context context, List<TRItem.CellItem> dataList, TRConfig trConfig) {
        this.dataList = dataList;
        this.context = context;
        this.trConfig = trConfig;
        // The config's content recycler must already be set, or this line fails. Any scroll of the
        // body re-applies the shared offset to every row on screen.
        trConfig.getContentRecycler().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    RecyclerView cellRecycler = (RecyclerView) recyclerView.getChildAt(i);
                    fastScroll(amountAxisX, cellRecycler);
                }
            }
        });
    }

    /**
     * A null list is ignored and the current rows are kept.
     */
    public void setData(List<TRItem.CellItem> dataList) {
        if (dataList != null) {
            this.dataList = dataList;
            // New data starts scrolled fully to the left, the header with it.
            amountAxisX = 0;
            fastScroll(amountAxisX, trConfig.getHeadRecycler());
            notifyDataSetChanged();
        }
    }

    @Override
    public VerItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView recyclerView = new RecyclerView(context);
        RecyclerView.LayoutParams contentParams = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(contentParams);
        return new VerItemHolder(recyclerView);
    }

    @Override
    public void onBindViewHolder(VerItemHolder viewHolder, int position) {
        if (viewHolder.itemRecyler instanceof RecyclerView) {
            ((RecyclerView) viewHolder.itemRecyler).setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            TRHorAdapter horAdapter = new TRHorAdapter(context, dataList.get(position).getDatas(), dataList.get(position).getItemType(), trConfig);
            ((RecyclerView) viewHolder.itemRecyler).setAdapter(horAdapter);
            viewHolder.itemRecyler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            // Backgrounds alternate between light gray and white by position in the flattened
            // list, and title rows count in that order.
            if (position % 2 == 0) {
                viewHolder.itemRecyler.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray));
            } else {
                viewHolder.itemRecyler.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            ((RecyclerView) viewHolder.itemRecyler).setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//每个cell的recycle
                    onScroll(dx);
                    fastScroll(amountAxisX, trConfig.getHeadRecycler());
                }
            });

            // Moves a freshly bound row to the shared offset.
            fastScroll(amountAxisX, (RecyclerView) viewHolder.itemRecyler);
        }

    }

    // 所有cell recycler的滑动距离
    public void onScroll(int dx) {
        // Example: an offset of 100 plus a drag of dx 30 gives 130, and each visible row is then
        // laid out with item 0 at -130 px.
        amountAxisX += dx;
        for (int i = 0; i < trConfig.getContentRecycler().getChildCount(); i++) {
            RecyclerView cellRecycler = (RecyclerView) trConfig.getContentRecycler().getChildAt(i);
            fastScroll(amountAxisX, cellRecycler);
        }
    }

    // 将滑动状态从上次移出屏幕的地方继续
    private void fastScroll(int amountAxisX, RecyclerView recyclerView) {
        // Placing item 0 at -amountAxisX matches scrolling amountAxisX pixels from the start,
        // whatever the row's current position. Every target must have a LinearLayoutManager, or
        // the cast fails.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(0, -amountAxisX);
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getItemType().getValue();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class VerItemHolder extends RecyclerView.ViewHolder {
        public View itemRecyler;

        public VerItemHolder(View itemView) {
            super(itemView);
            this.itemRecyler = itemView;
        }
    }
}
