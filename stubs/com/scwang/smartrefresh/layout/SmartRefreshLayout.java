// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, 1.x API), which is unavailable here.
// Written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Pull-to-refresh layout around one content view (its first child in XML). Pulling down at the
 * top past the header height refreshes (listener.onRefresh); pulling up at the end past the
 * footer height loads more (listener.onLoadMore). Header and footer are plain text lines built in
 * code; they stay shown until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** The content moves half the finger distance. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final TextView header;
    private final TextView footer;
    private View content;
    private SimpleMultiPurposeListener listener;
    private RefreshState state = RefreshState.None;
    private float offset;
    private float downY;
    private float dragStartY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Header and footer are fixed text lines that cannot be replaced here, unlike the real
        // layout, which takes other views through setRefreshHeader and setRefreshFooter.
        header = newStatusLine(context);
        footer = newStatusLine(context);
    }

    private TextView newStatusLine(Context context) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        line.setTextColor(0xFF666666);
        return line;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Here the state turns to Refreshing and onRefresh runs at once, with no animation or delay;
     * the real layout animates the header open first and calls onRefresh afterwards.
     */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        setState(RefreshState.Refreshing);
        if (listener != null) {
            listener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Goes straight back to None with no delay or closing animation; the real layout animates
        // the header closed and reports RefreshFinish to onStateChanged on the way.
        if (state == RefreshState.Refreshing) {
            offset = 0;
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // As with finishRefresh, this stub skips the LoadFinish state that the real layout reports
        // before returning to None.
        if (state == RefreshState.Loading) {
            offset = 0;
            setState(RefreshState.None);
        }
        return this;
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case PullDownToRefresh:
                header.setText("下拉可以刷新");
                break;
            case ReleaseToRefresh:
                header.setText("释放立即刷新");
                break;
            case Refreshing:
                header.setText("正在刷新...");
                break;
            case PullUpToLoad:
                footer.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                footer.setText("释放立即加载");
                break;
            case Loading:
                footer.setText("正在加载...");
                break;
            default:
                break;
        }
        applyOffset();
        if (listener != null) {
            listener.onStateChanged(this, old, newState);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int l = getPaddingLeft();
        int r = getWidth() - getPaddingRight();
        int t = getPaddingTop();
        int b = getHeight() - getPaddingBottom();
        header.layout(l, t - header.getMeasuredHeight(), r, t);
        footer.layout(l, b, r, b + footer.getMeasuredHeight());
        applyOffset();
    }

    /** Moves content, header and footer together. */
    private void applyOffset() {
        float y = offset;
        if (state == RefreshState.Refreshing) {
            y = header.getMeasuredHeight();
        } else if (state == RefreshState.Loading) {
            y = -footer.getMeasuredHeight();
        }
        if (content != null) {
            content.setTranslationY(y);
        }
        header.setTranslationY(y);
        footer.setTranslationY(y);
    }

    private boolean isPulling() {
        return state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh
                || state == RefreshState.PullUpToLoad || state == RefreshState.ReleaseToLoad;
    }

    private boolean isPullingDown() {
        return state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh;
    }

    /** Starts a pull if the finger moved far enough toward an edge the content has reached. */
    private boolean tryStartPull(float y) {
        if (content == null || state != RefreshState.None) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            setState(RefreshState.PullDownToRefresh);
        } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
            setState(RefreshState.PullUpToLoad);
        } else {
            return false;
        }
        dragStartY = y;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return tryStartPull(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return content != null && state == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                tryStartPull(ev.getY());
                if (isPulling()) {
                    drag((ev.getY() - dragStartY) * DRAG_RATE);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isPulling()) {
                    release();
                    return true;
                }
                return false;
            default:
                return isPulling();
        }
    }

    private void drag(float distance) {
        if (isPullingDown()) {
            offset = Math.max(0f, distance);
            setState(offset >= header.getMeasuredHeight()
                    ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            offset = Math.min(0f, distance);
            setState(-offset >= footer.getMeasuredHeight()
                    ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        applyOffset();
    }

    private void release() {
        offset = 0;
        if (state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.Refreshing);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.Loading);
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else {
            setState(RefreshState.None);
        }
    }
}
