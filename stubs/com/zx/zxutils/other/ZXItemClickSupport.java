// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Item click and long-click listeners for a RecyclerView, set on each item view as it is
 * attached. addTo returns the same helper for the same RecyclerView, so calling it again only
 * replaces the listeners.
 */
public class ZXItemClickSupport {
    /** The helper holds no reference to its RecyclerView, so these entries can be collected. */
    private static final Map<RecyclerView, ZXItemClickSupport> ATTACHED = new WeakHashMap<>();

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private final View.OnClickListener mClick = v -> {
        RecyclerView rv = parentOf(v);
        if (rv != null && mOnItemClickListener != null) {
            int position = rv.getChildAdapterPosition(v);
            if (position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClicked(rv, position, v);
            }
        }
    };

    private final View.OnLongClickListener mLongClick = v -> {
        RecyclerView rv = parentOf(v);
        if (rv != null && mOnItemLongClickListener != null) {
            int position = rv.getChildAdapterPosition(v);
            if (position != RecyclerView.NO_POSITION) {
                return mOnItemLongClickListener.onItemLongClicked(rv, position, v);
            }
        }
        return false;
    };

    private ZXItemClickSupport(RecyclerView recyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                bind(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            bind(recyclerView.getChildAt(i));
        }
    }

    public static ZXItemClickSupport addTo(RecyclerView recyclerView) {
        ZXItemClickSupport support = ATTACHED.get(recyclerView);
        if (support == null) {
            support = new ZXItemClickSupport(recyclerView);
            ATTACHED.put(recyclerView, support);
        }
        return support;
    }

    public ZXItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public ZXItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        return this;
    }

    private void bind(View itemView) {
        itemView.setOnClickListener(mClick);
        itemView.setOnLongClickListener(mLongClick);
    }

    private static RecyclerView parentOf(View itemView) {
        ViewParent parent = itemView.getParent();
        return parent instanceof RecyclerView ? (RecyclerView) parent : null;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }
}
