// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Confirm, custom-view and loading dialogs (android.app.AlertDialog). One custom-view dialog and
 * one loading dialog are tracked so they can be closed later without a reference.
 */
public final class ZXDialogUtil {
    private static Dialog sCustomDialog;
    private static Dialog sLoadingDialog;
    private static Activity sLoadingActivity;
    private static ProgressBar sLoadingBar;
    private static TextView sLoadingText;

    private ZXDialogUtil() {
    }

    /** Yes/no dialog; the listener runs on "确定". */
    public static void showYesNoDialog(Context context, String title, String message,
                                       DialogInterface.OnClickListener yesListener) {
        showYesNoDialog(context, title, message, yesListener, true);
    }

    /** As above; the flag is taken as "cancelable by back key / outside touch". */
    public static void showYesNoDialog(Context context, String title, String message,
                                       DialogInterface.OnClickListener yesListener, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", yesListener)
                .setNegativeButton("取消", null)
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * Shows the view in a titled dialog; a button is added for each non-null listener. Replaces a
     * custom dialog still showing. Only this one 5-argument form exists, so (..., null, null) is
     * unambiguous.
     */
    public static void showCustomViewDialog(Activity activity, String title, View view,
                                            DialogInterface.OnClickListener yesListener,
                                            DialogInterface.OnClickListener noListener) {
        dismissDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setView(view);
        if (yesListener != null) {
            builder.setPositiveButton("确定", yesListener);
        }
        if (noListener != null) {
            builder.setNegativeButton("取消", noListener);
        }
        sCustomDialog = builder.create();
        sCustomDialog.setCanceledOnTouchOutside(false);
        sCustomDialog.show();
    }

    /** Closes the dialog opened by {@link #showCustomViewDialog}. */
    public static void dismissDialog() {
        if (sCustomDialog != null && sCustomDialog.isShowing()) {
            sCustomDialog.dismiss();
        }
        sCustomDialog = null;
    }

    /** A loading dialog with a running (indeterminate) bar. */
    public static void showLoadingDialog(Activity activity, String message) {
        showLoading(activity, message, -1);
    }

    /** A loading dialog at progress 0..100; a second call updates the one already showing. */
    public static void showLoadingDialog(Activity activity, String message, int progress) {
        showLoading(activity, message, Math.max(0, Math.min(100, progress)));
    }

    public static void dismissLoadingDialog() {
        if (sLoadingDialog != null && sLoadingDialog.isShowing()) {
            sLoadingDialog.dismiss();
        }
        sLoadingDialog = null;
        sLoadingActivity = null;
        sLoadingBar = null;
        sLoadingText = null;
    }

    /** progress &lt; 0 means indeterminate. */
    private static void showLoading(Activity activity, String message, int progress) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (sLoadingDialog == null || !sLoadingDialog.isShowing() || sLoadingActivity != activity) {
            dismissLoadingDialog();
            int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            sLoadingText = new TextView(activity);
            sLoadingBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            sLoadingBar.setMax(100);
            layout.addView(sLoadingText);
            layout.addView(sLoadingBar, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            sLoadingDialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(false).create();
            sLoadingActivity = activity;
            sLoadingDialog.show();
        }
        sLoadingText.setText(message);
        sLoadingBar.setIndeterminate(progress < 0);
        if (progress >= 0) {
            sLoadingBar.setProgress(progress);
        }
    }
}
