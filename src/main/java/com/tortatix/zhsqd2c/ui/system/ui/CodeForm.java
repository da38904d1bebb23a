/*
 * Shares the phone-and-code form steps among the screens that ask for an SMS code: reading a
 * trimmed field, checking that it is filled or is a valid phone number with a toast on failure,
 * and running the 60-second countdown on the get-code button. The checks return false at the first
 * failed rule, so only one toast shows at a time.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.tortatix.zhsqd2c.R;
import com.frame.zxmvp.base.IView;
import com.zx.zxutils.util.ZXFormatCheckUtil;

/**
 * 手机号加短信验证码表单（注册、找回密码、游客注册）的共用部分
 */
final class CodeForm {

    private CodeForm() {
    }

    static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * 输入为空时提示
     */
    static boolean isFilled(IView view, EditText editText, String hint) {
        // A field holding only spaces counts as empty, because text trims it first.
        if (TextUtils.isEmpty(text(editText))) {
            view.showToast(hint);
            return false;
        }
        return true;
    }

    static boolean checkPhone(IView view, EditText etPhone) {
        if (!isFilled(view, etPhone, "请输入手机号！")) {
            return false;
        } else if (!ZXFormatCheckUtil.isPhoneNum(text(etPhone))) {
            view.showToast("请输入正确的手机号！");
            return false;
        }
        return true;
    }

    /**
     * 验证码已发送：按钮倒计时60秒后恢复
     */
    static CountDownTimer startCountDown(TextView tvCodeBtn) {
        // The first tick comes at start with about 60000 ms left, so 60000/1000 shows 60秒. The
        // caller holds the returned timer and should cancel it if the screen closes early.
        return new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCodeBtn.setEnabled(false);
                tvCodeBtn.setText((millisUntilFinished / 1000) + "秒");
                tvCodeBtn.setTextColor(ContextCompat.getColor(tvCodeBtn.getContext(), R.color.gray_cc));
            }

            @Override
            public void onFinish() {
                tvCodeBtn.setEnabled(true);
                tvCodeBtn.setText("获取验证码");
                tvCodeBtn.setTextColor(ContextCompat.getColor(tvCodeBtn.getContext(), R.color.colorPrimary));
            }
        }.start();
    }
}
