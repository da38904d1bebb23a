package com.tortatix.zhsqd2c.other.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 通用弹窗：内容 View 由调用者给出，子类在 initView / initEvent 里做初始化。
 * The popup takes focus, so a tap outside or the back key dismisses it.
 */
public abstract class CommonPopupWindow extends PopupWindow {

    public CommonPopupWindow(Context context, View contentView, int width, int height) {
        super(context);
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for outside touches to dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
        initEvent();
    }

    protected abstract void initView();

    protected abstract void initEvent();

    /**
     * Shows the popup next to the anchor as the gravity says, then moves it by xOff/yOff pixels
     * (positive is right/down).
     */
    public void showBashOfAnchor(View anchor, LayoutGravity gravity, int xOff, int yOff) {
        View content = getContentView();
        content.measure(measureSpec(getWidth()), measureSpec(getHeight()));
        int popupWidth = getWidth() > 0 ? getWidth() : content.getMeasuredWidth();
        int popupHeight = getHeight() > 0 ? getHeight() : content.getMeasuredHeight();

        int[] offset = gravity.getOffset(anchor, popupWidth, popupHeight);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.LEFT | Gravity.TOP,
                location[0] + offset[0] + xOff, location[1] + offset[1] + yOff);
    }

    private static int measureSpec(int size) {
        return size > 0
                ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Where the popup goes relative to its anchor, as a combination of one horizontal and one
     * vertical flag. ALIGN_* lines up that edge with the anchor's same edge; TO_* puts the popup
     * outside the anchor on that side. Without a flag for a direction the popup is centred on
     * the anchor in that direction. E.g. 18 = TO_LEFT | ALIGN_ABOVE: left of the anchor, tops
     * aligned.
     */
    public static class LayoutGravity {
        public static final int ALIGN_LEFT = 0x1;
        public static final int ALIGN_ABOVE = 0x2;
        public static final int ALIGN_RIGHT = 0x4;
        public static final int ALIGN_BOTTOM = 0x8;
        public static final int TO_LEFT = 0x10;
        public static final int TO_ABOVE = 0x20;
        public static final int TO_RIGHT = 0x40;
        public static final int TO_BOTTOM = 0x80;

        private final int layoutGravity;

        public LayoutGravity(int gravity) {
            layoutGravity = gravity;
        }

        /** The popup's top-left corner relative to the anchor's top-left corner. */
        int[] getOffset(View anchor, int popupWidth, int popupHeight) {
            int anchorWidth = anchor.getWidth();
            int anchorHeight = anchor.getHeight();

            int x;
            if ((layoutGravity & TO_LEFT) != 0) {
                x = -popupWidth;
            } else if ((layoutGravity & TO_RIGHT) != 0) {
                x = anchorWidth;
            } else if ((layoutGravity & ALIGN_LEFT) != 0) {
                x = 0;
            } else if ((layoutGravity & ALIGN_RIGHT) != 0) {
                x = anchorWidth - popupWidth;
            } else {
                x = (anchorWidth - popupWidth) / 2;
            }

            int y;
            if ((layoutGravity & TO_ABOVE) != 0) {
                y = -popupHeight;
            } else if ((layoutGravity & TO_BOTTOM) != 0) {
                y = anchorHeight;
            } else if ((layoutGravity & ALIGN_ABOVE) != 0) {
                y = 0;
            } else if ((layoutGravity & ALIGN_BOTTOM) != 0) {
                y = anchorHeight - popupHeight;
            } else {
                y = (anchorHeight - popupHeight) / 2;
            }
            return new int[]{x, y};
        }
    }
}
