/*
 * Supplies a shared Activity base that implements the MVP framework's view callbacks. On creation
 * it makes the status bar translucent. It shows toasts and keeps at most one loading or progress
 * tip dialog on screen. It also hides the soft keyboard when a touch lands outside the focused
 * EditText. The tipDialog field is the only shared state: the showLoading variants create or reuse
 * it, dismissLoading clears it, and onDestroy dismisses it before the parent's teardown.
 */
package com.tortatix.zhsqd2c.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tortatix.zhsqd2c.other.widget.dialog.QMUITipDialog;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IView;
import com.frame.zxmvp.base.RxBaseActivity;
import com.zx.zxutils.util.ZXSharedPrefUtil;
import com.zx.zxutils.util.ZXToastUtil;
import com.zx.zxutils.views.ZXStatusBarCompat;

/**
 * Activity基类
 *
 */

public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends RxBaseActivity<P, M> implements IView {

    public ZXSharedPrefUtil mSharedPrefUtil = new ZXSharedPrefUtil();
    public Handler mHandler = new Handler();
    /**
     * The single tip dialog; null means none has been built since the last dismissLoading. The
     * plain loading variant always replaces it, while the progress variant reuses whatever is
     * there.
     */
    private QMUITipDialog tipDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZXStatusBarCompat.translucent(this);

    }

    @Override
    public void showLoading() {
        showLoading("正在加载中");
    }

    @Override
    public void showLoading(String title) {
        // Dismissing first means a new loading call replaces the current dialog instead of
        // stacking a second one.
        if (null != tipDialog)
            dismissLoading();
        // 图标类型 1：加载中
        tipDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.ICON_TYPE_LOADING)
                .setTipWord(title)
                .create();
        tipDialog.show();
    }

    /**
     * The listener is not used; this falls back to the plain loading dialog with the title.
     */
    @Override
    public void showLoading(String title, View.OnClickListener listener) {
        showLoading(title);
    }

    @Override
    public void showLoading(String title, int currentProgress) {
        showLoading(title, currentProgress, null);
    }


    @Override
    public void showLoading(String title, int currentProgress, View.OnClickListener listener) {
        // A dialog already built by showLoading(title) is reused as is, so it keeps its loading
        // icon and only receives setProgress; the listener is not used in either branch.
        if (tipDialog == null) {
            // 图标类型 5：圆形进度
            tipDialog = new QMUITipDialog.Builder(mContext)
                    .setIconType(QMUITipDialog.ICON_TYPE_PROGRESS)
                    .create(false);
            tipDialog.show();
            tipDialog.setProgress(title, currentProgress);
        } else {
            if (!tipDialog.isShowing())
                tipDialog.show();
            tipDialog.setProgress(title, currentProgress);
        }

    }

    @Override
    public void dismissLoading() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        // Reset even when the dialog was not showing, so the next progress call builds a fresh
        // progress dialog.
        tipDialog = null;

    }

    @Override
    public void showToast(String msg) {
        ZXToastUtil.showToast(msg);
    }

    /**
     * 点击空白处关闭键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so the keyboard test runs once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否隐藏键盘判断（点击位置在输入框之外）
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText qualifies; no focus or any other focused view keeps the keyboard
        // as it is.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The touch is compared with the view's rectangle in window coordinates, with edges
            // counted as outside. Example: an EditText at (100,200) sized 300x50 spans x 100..400
            // and y 200..250. A touch at (50,220) returns true and hides the keyboard, and a touch
            // at exactly x=100 also returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the Activity's window.
        dismissLoading();
        super.onDestroy();
    }

}
