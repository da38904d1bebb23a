// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.other;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Holder of the RecyclerView adapter bases the app extends.
 */
public final class ZXRecyclerAdapter {
    private ZXRecyclerAdapter() {
    }

    /**
     * An adapter over onItemList(): subclasses create and bind the item holders. While
     * hasLoadMore is true a "加载中..." footer row follows the items.
     */
    public abstract static class ZXRecycleSimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_LOAD_MORE = -0x5a01;

        /** Shows the load-more footer; off unless the app turns it on. */
        public boolean hasLoadMore = false;

        public abstract RecyclerView.ViewHolder onItemHolder(ViewGroup parent, int viewType);

        public abstract void onBindHolder(RecyclerView.ViewHolder holder, int position);

        public abstract List onItemList();

        private int dataCount() {
            List list = onItemList();
            return list == null ? 0 : list.size();
        }

        @Override
        public int getItemCount() {
            int count = dataCount();
            return hasLoadMore && count > 0 ? count + 1 : count;
        }

        @Override
        public int getItemViewType(int position) {
            return hasLoadMore && position == dataCount() ? TYPE_LOAD_MORE : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOAD_MORE) {
                int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
                TextView footer = new TextView(parent.getContext());
                footer.setText("加载中...");
                footer.setGravity(Gravity.CENTER);
                footer.setPadding(pad, pad, pad, pad);
                footer.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FooterHolder(footer);
            }
            return onItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof FooterHolder)) {
                onBindHolder(holder, position);
            }
        }

        private static class FooterHolder extends RecyclerView.ViewHolder {
            FooterHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
