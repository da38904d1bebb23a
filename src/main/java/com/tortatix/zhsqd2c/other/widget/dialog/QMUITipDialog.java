/*
 * Builds a small dialog entirely in code: a vertical panel with 16dp padding and a translucent
 * black background with 12dp corners, holding a progress bar above a centred white tip text.
 * Builder collects the icon type and the text, and create() makes the dialog cancelable unless
 * create(false) is used. setProgress later updates both the bar and the text.
 */
package com.tortatix.zhsqd2c.other.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zx.zxutils.util.ZXSystemUtil;

/**
 * 提示框：加载中（图标类型 1）或圆形进度（图标类型 5），下方一行提示文字
 */
public class QMUITipDialog extends Dialog {
    public static final int ICON_TYPE_LOADING = 1;
    /**
     * This type gets a horizontal bar; any other value gets the default ProgressBar style.
     */
    public static final int ICON_TYPE_PROGRESS = 5;

    private final TextView tipView;
    private final ProgressBar progressBar;

    private QMUITipDialog(Context context, int iconType, String tipWord, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = ZXSystemUtil.dp2px(16);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(ZXSystemUtil.dp2px(12));
        layout.setBackground(background);
        progressBar = iconType == ICON_TYPE_PROGRESS
                ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                : new ProgressBar(context);
        // The 0..100 scale matches the percent that setProgress shows.
        progressBar.setMax(100);
        layout.addView(progressBar, new LinearLayout.LayoutParams(ZXSystemUtil.dp2px(80), LinearLayout.LayoutParams.WRAP_CONTENT));
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText(tipWord);
        layout.addView(tipView);
        setContentView(layout);
        if (getWindow() != null) {
            // Replaces the window's own background with a GradientDrawable that has no colour set,
            // so only the rounded panel shows.
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
    }

    /**
     * 设置进度 (0-100) 与提示文字
     */
    public void setProgress(String title, int progress) {
        progressBar.setProgress(progress);
        // A negative progress shows the title alone; otherwise "Uploading" with 42 gives
        // "Uploading 42%".
        tipView.setText(progress >= 0 ? title + " " + progress + "%" : title);
    }

    public static class Builder {
        private final Context context;
        private int iconType = ICON_TYPE_LOADING;
        private String tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            // Cancelable by default.
            return create(true);
        }

        public QMUITipDialog create(boolean cancelable) {
            return new QMUITipDialog(context, iconType, tipWord, cancelable);
        }
    }
}
