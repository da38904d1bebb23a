// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.views.SwipeBack;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe from the left edge to close the activity: the content follows the finger and the
 * activity finishes when it is let go past a third of the width. Call after setContentView.
 */
public class ZXSwipeBackHelper {
    private final Activity activity;
    private SwipeLayout layout;

    private ZXSwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public static ZXSwipeBackHelper onCreate(Activity activity) {
        return new ZXSwipeBackHelper(activity);
    }

    public ZXSwipeBackHelper setSwipeBackEnable(boolean enable) {
        if (enable && layout == null) {
            attach();
        }
        if (layout != null) {
            layout.enabled = enable;
        }
        return this;
    }

    /**
     * Moving the previous page along with the swipe needs the app's activity stack, which this
     * stand-in does not track; the swipe-back itself works either way.
     */
    public ZXSwipeBackHelper setSwipeRelateEnable(boolean relate) {
        return this;
    }

    /** Moves the decor view's content into a {@link SwipeLayout}. */
    private void attach() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        layout = new SwipeLayout(activity);
        layout.addView(content);
        decor.addView(layout, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class SwipeLayout extends FrameLayout {
        private final Activity activity;
        private final int edge;
        private final int touchSlop;
        boolean enabled = true;
        private boolean tracking;
        private boolean dragging;
        private float downX;
        private float downY;

        SwipeLayout(Activity activity) {
            super(activity);
            this.activity = activity;
            edge = (int) (24 * activity.getResources().getDisplayMetrics().density);
            touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    tracking = enabled && downX <= edge;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    if (tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                        dragging = true;
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!tracking) {
                return super.onTouchEvent(ev);
            }
            View content = getChildAt(0);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (content != null) {
                        content.setTranslationX(Math.max(0, ev.getX() - downX));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    dragging = false;
                    if (content == null) {
                        return true;
                    }
                    boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && content.getTranslationX() > getWidth() / 3f;
                    if (close) {
                        content.animate().translationX(getWidth()).setDuration(150)
                                .withEndAction(() -> {
                                    activity.finish();
                                    activity.overridePendingTransition(0, 0);
                                }).start();
                    } else {
                        content.animate().translationX(0).setDuration(150).start();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
