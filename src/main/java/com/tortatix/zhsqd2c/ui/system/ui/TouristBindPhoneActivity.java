/*
 * Turns a tourist login into a real account. The user fills in account, name, phone, SMS code and
 * password. The code button works as on the reset-password screen: checkPhone, then sendCode, and
 * onCodeSendResult starts the countdown. The bind button checks all five fields in order and calls
 * telModify. On success, onTelModifyResult wipes the saved tourist login, drops the current user
 * and finishes with result 5001, which UserActivity's onActivityResult, waiting on request 5000,
 * turns into a trip to the login screen.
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
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.other.user.UserManage;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.TouristBindPhoneContract;
import com.tortatix.zhsqd2c.ui.system.mvp.model.TouristBindPhoneModel;
import com.tortatix.zhsqd2c.ui.system.mvp.presenter.TouristBindPhonePresenter;
import com.zx.zxutils.util.ZXScreenUtil;

import static com.tortatix.zhsqd2c.ui.system.ui.CodeForm.checkPhone;
import static com.tortatix.zhsqd2c.ui.system.ui.CodeForm.isFilled;
import static com.tortatix.zhsqd2c.ui.system.ui.CodeForm.text;

/**
 * 游客绑定手机，转为正式账号；成功后需用新账号重新登录
 */
public class TouristBindPhoneActivity extends BaseActivity<TouristBindPhonePresenter, TouristBindPhoneModel> implements TouristBindPhoneContract.View {

    private EditText etAccount;
    private EditText etName;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvCodeBtn;

    /**
     * Kept only so onDestroy can cancel a countdown still running.
     */
    private CountDownTimer downTimer;

    /**
     * 显示Activity，绑定成功时返回 5001（需重新登录）
     *
     * @param activity
     * @param isFinish 是否关闭当前Activity
     */
    public static void startAction(Activity activity, boolean isFinish) {
        Intent intent = new Intent(activity, TouristBindPhoneActivity.class);
        // Request code 5000 pairs with the 5001 result set in onTelModifyResult. With isFinish
        // true the caller finishes at once, so nothing is left to receive that result.
        activity.startActivityForResult(intent, 5000);
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tourist_bind_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        findViewById(R.id.status_bar).setLayoutParams(layoutParams);
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());
        etAccount = findViewById(R.id.et_account);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        tvCodeBtn = findViewById(R.id.tv_codeBtn);

        tvCodeBtn.setOnClickListener(v -> {
            if (checkPhone(this, etPhone)) {
                mPresenter.sendCode(text(etPhone));
            }
        });
        findViewById(R.id.btn_bind).setOnClickListener(v -> {
            // Short-circuit order is account, name, phone, code, password, and the first field
            // that fails stops the rest.
            if (isFilled(this, etAccount, "请输入账号！") && isFilled(this, etName, "请输入姓名！") && checkPhone(this, etPhone)
                    && isFilled(this, etCode, "请输入验证码！") && isFilled(this, etPassword, "请输入密码！")) {
                // The arguments go as account, name, phone, password, code, matching the
                // presenter's parameter order rather than the screen's.
                mPresenter.telModify(text(etAccount), text(etName), text(etPhone), text(etPassword), text(etCode));
            }
        });
    }

    @Override
    public void onCodeSendResult() {
        downTimer = CodeForm.startCountDown(tvCodeBtn);
        showToast("验证码发送成功！");
    }

    @Override
    public void onTelModifyResult() {
        showToast("绑定成功，请使用新账号登录！");
        //清空游客登录信息
        mSharedPrefUtil.putString(Constants.SP.KEY_USER_NAME, "");
        mSharedPrefUtil.putString(Constants.SP.KEY_USER_PWD, "");
        mSharedPrefUtil.putBool(Constants.SP.KEY_USER_TOURIST, false);
        UserManage.getInstance().quitUser();
        // setResult must come before finish to be delivered. 5001 is the value the caller checks
        // for.
        setResult(5001);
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
