// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.views.BottomSheet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog pinned to the bottom of the screen, full width, around a custom view.
 * Use: initCustom(activity, view).showCloseView(..).showCheckMark(..).build().show().
 */
public class ZXBottomSheet extends Dialog {
    private final View customView;
    private boolean closeView = true;

    private ZXBottomSheet(Activity activity, View customView) {
        super(activity);
        this.customView = customView;
    }

    public static ZXBottomSheet initCustom(Activity activity, View view) {
        return new ZXBottomSheet(activity, view);
    }

    /** Whether a "关闭" row is shown above the view. */
    public ZXBottomSheet showCloseView(boolean show) {
        this.closeView = show;
        return this;
    }

    /**
     * Check marks belong to list sheets, where they mark the chosen row. A custom-view sheet has
     * no rows, so there is nothing to mark; the call only keeps the caller's chain.
     */
    public ZXBottomSheet showCheckMark(boolean show) {
        return this;
    }

    /** Puts the content together; call show() next. */
    public ZXBottomSheet build() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (closeView) {
            int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
            TextView close = new TextView(getContext());
            close.setText("关闭");
            close.setGravity(Gravity.END);
            close.setPadding(pad, pad, pad, pad);
            close.setOnClickListener(v -> dismiss());
            root.addView(close, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        root.addView(customView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }
}
