/*
 * Shows a single app-wide dialog with either a spinner or a 0–100 progress bar, plus a close icon.
 * Every show overload ends in the four-argument one. That method updates the kept views when the
 * dialog belongs to the calling activity; otherwise it builds a new dialog through showSimple,
 * which replaces all the static fields. dismiss posts its work to the handler, so the dialog
 * closes only when that task runs.
 */
package com.tortatix.zhsqd2c.other.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortatix.zhsqd2c.R;

/**
 * One static dialog is shared by every caller. Its views are kept so a later show() from the same
 * activity updates the text and bars instead of inflating again.
 */
public class MyDialog {

    /**
     * Bound to the looper of the thread that first loads this class; every dismiss runs there.
     */
    private static Handler handler = new Handler();
    private static Dialog loadingDialog;
    private static ProgressBar progressBarCircle;
    private static ProgressBar progressBarHor;
    private static TextView textView;
    public static Dialog show(Context context) {
        return show(context, "正在加载中");
    }

    public static Dialog show(Context context, String message) {
        return show(context, message, -1);
    }

    public static Dialog show(Context context, String message, int progress) {
        return show(context, message, progress, null);
    }

    public static Dialog show(Context context, String message, View.OnClickListener listener) {
        return show(context, message, -1, listener);
    }

    public static Dialog show(Context context, String message, int progress, View.OnClickListener listener) {
        try {
            // Reused only for the activity that built it; another activity gets a dialog of its own.
            if (loadingDialog != null && loadingDialog.getOwnerActivity() == context) {
                // Any negative progress means indeterminate: the spinner is shown and the bar is
                // hidden and reset to 0. Example: progress 40 shows "message(40/100)" with the bar
                // at 40.
                if (progress < 0) {
                    progressBarHor.setVisibility(View.GONE);
                    progressBarCircle.setVisibility(View.VISIBLE);
                    textView.setText(message);
                    progressBarHor.setProgress(0);
                } else {
                    progressBarHor.setVisibility(View.VISIBLE);
                    progressBarCircle.setVisibility(View.GONE);
                    textView.setText(message + "(" + progress + "/100)");
                    progressBarHor.setProgress(progress);
                }
                // context is the Activity that built the dialog here.
                if(!((Activity)context).isFinishing()){
                    loadingDialog.show();
                }
            }else{
                showSimple(context, message, progress, listener);
            }
        } catch (Exception e) {
            showSimple(context, message, progress, listener);
        }

        // The returned object is the shared dialog; a later show from another activity points the
        // static field at a new one.
        return loadingDialog;
    }

    private static void showSimple(Context context, String message, int progress, View.OnClickListener listener) {
        // Cleared first so that a failure while building leaves no earlier dialog in the static
        // field.
        loadingDialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.widget_dialog, null, false);
        progressBarCircle = dialogView.findViewById(R.id.pb_dialog_cle);
        progressBarHor = dialogView.findViewById(R.id.pb_dialog_hor);
        textView = dialogView.findViewById(R.id.tv_message);
        if (progress < 0) {
            progressBarHor.setVisibility(View.GONE);
            progressBarCircle.setVisibility(View.VISIBLE);
            textView.setText(message);
            progressBarHor.setProgress(0);
        } else {
            progressBarHor.setVisibility(View.VISIBLE);
            progressBarCircle.setVisibility(View.GONE);
            textView.setText(message + "(" + progress + "/100)");
            progressBarHor.setProgress(progress);
        }
        ImageView mDismiss = dialogView.findViewById(R.id.iv_dismiss);
        // The icon dismisses first, then hands its own view to the caller's listener.
        mDismiss.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        builder.setView(dialogView);
        // builder.show() creates and displays the dialog at once, so the window settings below
        // apply to a dialog already on screen.
        loadingDialog = builder.show();
        // Without an owner the reuse check in show never matches, so a non-Activity context gets a
        // new dialog on every call.
        if (context instanceof Activity) {
            loadingDialog.setOwnerActivity((Activity) context);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        // A transparent background and zero dim leave only the layout's own content visible, with
        // nothing darkened behind it.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        lp.dimAmount = 0f;
        loadingDialog.getWindow().setAttributes(lp);

    }

    public static void dismiss() {
        if (handler != null) {
            handler.post(new Runnable() {
                public void run() {
                    // Checked when the posted task runs, not at call time, so it acts on whatever
                    // dialog the static field holds by then.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

}
