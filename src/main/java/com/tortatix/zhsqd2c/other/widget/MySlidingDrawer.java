package com.tortatix.zhsqd2c.other.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SlidingDrawer;

/**
 * Vertical SlidingDrawer that reports where the handle is while the drawer is dragged or
 * animated.
 */
public class MySlidingDrawer extends SlidingDrawer {

    public interface ScrollListener {
        /**
         * @param dirty area below the handle's top edge; dirty.top is how far the handle has
         *              travelled from its fully open position (0 = fully open)
         */
        void OnScroll(Rect dirty);
    }

    private ScrollListener mScrollListener;
    private int mLastTravel = -1;

    /** Checked once per frame, so every handle move (drag, animation, layout) is seen. */
    private final ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            dispatchScroll();
            return true;
        }
    };

    public MySlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
        mLastTravel = -1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        super.onDetachedFromWindow();
    }

    /**
     * The content is always laid out just below the handle's open position, so the handle's
     * travel is its top minus that position. The listener is called only when it changed.
     */
    private void dispatchScroll() {
        View handle = getHandle();
        View content = getContent();
        if (mScrollListener == null || handle == null || content == null || getHeight() == 0) {
            return;
        }
        int travel = handle.getTop() - (content.getTop() - handle.getHeight());
        if (travel == mLastTravel) {
            return;
        }
        mLastTravel = travel;
        mScrollListener.OnScroll(new Rect(0, travel, getWidth(), getHeight()));
    }
}
