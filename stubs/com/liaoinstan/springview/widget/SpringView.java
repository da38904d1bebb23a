// Stand-in for SpringView (com.liaoinstan.springview), which is unavailable here.
// Written from the app's calls.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.BaseFooter;
import com.liaoinstan.springview.container.BaseHeader;

/**
 * Pull-to-refresh container around one content view (its first child in XML). Pulling down when
 * the content is at its top shows the header; releasing past the header's height calls
 * {@link OnFreshListener#onRefresh()}. Pulling up at the end shows the footer and calls
 * {@link OnFreshListener#onLoadmore()}. The header or footer stays shown until
 * {@link #onFinishFreshAndLoad()}.
 */
public class SpringView extends FrameLayout {

    /** How the header moves; only FOLLOW (the header moves with the content) is used. */
    public enum Type { FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /**
     * What a header or footer provides. Extend {@link BaseHeader} or {@link BaseFooter} rather
     * than implementing this directly.
     */
    public interface DragHandler {
        /** Builds the header/footer view. It may be attached to viewGroup or returned detached. */
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        /** Pull distance in pixels past which releasing starts a refresh/load. */
        int getDragLimitHeight(View rootView);

        /** A pull is starting. */
        void onPreDrag(View rootView);

        /** The pull distance changed; dy is the current distance in pixels (never negative). */
        void onDropAnim(View rootView, int dy);

        /**
         * The pull crossed the limit: upORdown is false when it has just gone past the limit
         * (releasing now triggers), true when it has come back inside it.
         */
        void onLimitDes(View rootView, boolean upORdown);

        /** The refresh/load has started. */
        void onStartAnim();

        /** The refresh/load finished and the view is hidden again. */
        void onFinishAnim();
    }

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;
    /** The content moves half the finger distance. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private View content;
    private DragHandler header;
    private View headerView;
    private DragHandler footer;
    private View footerView;
    private OnFreshListener listener;
    private Type type = Type.FOLLOW;
    private boolean pullEnabled = true;

    private int state = IDLE;
    private float offset;
    private float downY;
    private float dragStartY;
    private boolean pastLimit;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(BaseHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header == null ? null : attachPart(header);
        requestLayout();
    }

    public void setFooter(BaseFooter footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer == null ? null : attachPart(footer);
        requestLayout();
    }

    /** Turns pulling (both directions) on or off. */
    public void setEnable(boolean enable) {
        pullEnabled = enable;
    }

    /** Shows the header and calls the listener's onRefresh(), as if the user had pulled down. */
    public void callFresh() {
        if (state == LOADING && footer != null) {
            footer.onFinishAnim();
        }
        if (state != REFRESHING) {
            state = REFRESHING;
            if (header != null) {
                header.onStartAnim();
            }
            applyOffset();
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** Ends a refresh or load: hides the header/footer again. */
    public void onFinishFreshAndLoad() {
        if (state == REFRESHING && header != null) {
            header.onFinishAnim();
        } else if (state == LOADING && footer != null) {
            footer.onFinishAnim();
        }
        state = IDLE;
        offset = 0;
        applyOffset();
    }

    private View attachPart(DragHandler part) {
        int before = getChildCount();
        View view = part.getView(LayoutInflater.from(getContext()), this);
        if (view == this || (view != null && view.getParent() == this)) {
            // The part attached its view itself; it is the last child added.
            return getChildCount() > before ? getChildAt(getChildCount() - 1) : null;
        }
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            addView(view, lp != null ? lp
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int l = getPaddingLeft();
        int r = getWidth() - getPaddingRight();
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            headerView.layout(l, getPaddingTop() - h, r, getPaddingTop());
        }
        if (footerView != null) {
            int h = footerView.getMeasuredHeight();
            int b = getHeight() - getPaddingBottom();
            footerView.layout(l, b, r, b + h);
        }
        applyOffset();
    }

    private int limitOf(DragHandler part, View view) {
        if (part == null || view == null) {
            return 0;
        }
        int limit = part.getDragLimitHeight(view);
        return limit > 0 ? limit : view.getMeasuredHeight();
    }

    /** Moves content, header and footer together (the FOLLOW type). */
    private void applyOffset() {
        float y = offset;
        if (state == REFRESHING) {
            y = limitOf(header, headerView);
        } else if (state == LOADING) {
            y = -limitOf(footer, footerView);
        }
        if (content != null) {
            content.setTranslationY(y);
        }
        if (headerView != null) {
            headerView.setTranslationY(y);
        }
        if (footerView != null) {
            footerView.setTranslationY(y);
        }
    }

    private boolean canStartPull() {
        return pullEnabled && content != null && state == IDLE;
    }

    /** Starts a pull if the finger moved far enough toward an edge the content has reached. */
    private boolean tryStartPull(float y) {
        float dy = y - downY;
        if (dy > touchSlop && header != null && headerView != null && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
        } else if (dy < -touchSlop && footer != null && footerView != null && !content.canScrollVertically(1)) {
            state = PULL_UP;
        } else {
            return false;
        }
        dragStartY = y;
        pastLimit = false;
        if (state == PULL_DOWN) {
            header.onPreDrag(headerView);
        } else {
            footer.onPreDrag(footerView);
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canStartPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return tryStartPull(ev.getY());
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canStartPull();
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE && canStartPull()) {
                    tryStartPull(ev.getY());
                }
                if (state == PULL_DOWN || state == PULL_UP) {
                    drag((ev.getY() - dragStartY) * DRAG_RATE);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN || state == PULL_UP) {
                    release();
                    return true;
                }
                return false;
            default:
                return state == PULL_DOWN || state == PULL_UP;
        }
    }

    private void drag(float distance) {
        boolean down = state == PULL_DOWN;
        offset = down ? Math.max(0f, distance) : Math.min(0f, distance);
        DragHandler part = down ? header : footer;
        View view = down ? headerView : footerView;
        int pulled = (int) Math.abs(offset);
        boolean beyond = pulled >= limitOf(part, view);
        if (beyond != pastLimit) {
            pastLimit = beyond;
            part.onLimitDes(view, !beyond);
        }
        part.onDropAnim(view, pulled);
        applyOffset();
    }

    private void release() {
        boolean down = state == PULL_DOWN;
        offset = 0;
        if (!pastLimit) {
            state = IDLE;
            applyOffset();
            return;
        }
        state = down ? REFRESHING : LOADING;
        applyOffset();
        if (down) {
            header.onStartAnim();
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            footer.onStartAnim();
            if (listener != null) {
                listener.onLoadmore();
            }
        }
    }
}
