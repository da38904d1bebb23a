/*
 * Runs the reset-password screen, in which a user proves a phone number with an SMS code and then
 * sets a new password. Tapping the code button checks the phone field and calls the presenter's
 * sendCode; the view callback onCodeSendResult then starts a countdown on that same button. The
 * submit button checks the phone, code and password fields in turn and calls doRetrieve, and
 * doRetrieveResult closes the screen. The countdown is kept in a field, so onDestroy can cancel
 * it.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.RetrievePasswordContract;
import com.tortatix.zhsqd2c.ui.system.mvp.model.RetrievePasswordModel;
import com.tortatix.zhsqd2c.ui.system.mvp.presenter.RetrievePasswordPresenter;
import com.zx.zxutils.util.ZXScreenUtil;

import static com.tortatix.zhsqd2c.ui.system.ui.CodeForm.checkPhone;
import static com.tortatix.zhsqd2c.ui.system.ui.CodeForm.isFilled;
import static com.tortatix.zhsqd2c.ui.system.ui.CodeForm.text;

/**
 * 找回密码：手机验证码校验后设置新密码
 */
public class RetrievePasswordActivity extends BaseActivity<RetrievePasswordPresenter, RetrievePasswordModel> implements RetrievePasswordContract.View {

    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvCodeBtn;

    /**
     * Null until the first code is sent; onDestroy cancels it so the timer stops firing callbacks
     * at tvCodeBtn after the screen is gone.
     */
    private CountDownTimer downTimer;

    /**
     * 显示Activity
     *
     * @param activity
     * @param isFinish 是否关闭当前Activity
     */
    public static void startAction(Activity activity, boolean isFinish) {
        Intent intent = new Intent(activity, RetrievePasswordActivity.class);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives the status_bar placeholder the system status bar's height, taken from
        // ZXScreenUtil.
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        findViewById(R.id.status_bar).setLayoutParams(layoutParams);
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        tvCodeBtn = findViewById(R.id.tv_codeBtn);

        tvCodeBtn.setOnClickListener(v -> {
            // The code is requested only when CodeForm.checkPhone accepts the phone field.
            if (checkPhone(this, etPhone)) {
                mPresenter.sendCode(text(etPhone));
            }
        });
        findViewById(R.id.btn_retrieve).setOnClickListener(v -> {
            // && short-circuits, so the checks run as phone, code, new password, and stop at the
            // first one that fails.
            if (checkPhone(this, etPhone) && isFilled(this, etCode, "请输入验证码！") && isFilled(this, etPassword, "请输入新密码！")) {
                // The arguments go as phone, new password, code, which is not the order of the
                // fields on screen.
                mPresenter.doRetrieve(text(etPhone), text(etPassword), text(etCode));
            }
        });
    }

    @Override
    public void onCodeSendResult() {
        // Each successful send stores the new countdown in downTimer so the last one started is
        // the one cancelled on destroy.
        downTimer = CodeForm.startCountDown(tvCodeBtn);
        showToast("验证码发送成功！");
    }

    @Override
    public void doRetrieveResult() {
        showToast("密码重置成功，请使用新密码登录！");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downTimer != null) {
            downTimer.cancel();
        }
    }
}
