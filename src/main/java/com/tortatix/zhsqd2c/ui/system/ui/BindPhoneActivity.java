/*
 * Screen where a user binds a phone number. A code button asks the presenter to send a
 * verification code, and a submit button sends the phone and code to bindPhone; both run local
 * checks first. The presenter reports back through onCodeSendResult, which starts a 60-second
 * countdown on the code button. It also calls doBindPhoneResult, which clears the saved login,
 * sets result 5001 and closes the page. The countdown timer is kept in a field so that onDestroy
 * can cancel it.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.other.user.UserManage;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.BindPhoneContract;
import com.tortatix.zhsqd2c.ui.system.mvp.model.BindPhoneModel;
import com.tortatix.zhsqd2c.ui.system.mvp.presenter.BindPhonePresenter;
import com.jakewharton.rxbinding2.view.RxView;
import com.zx.zxutils.util.ZXFormatCheckUtil;
import com.zx.zxutils.util.ZXScreenUtil;

import java.util.concurrent.TimeUnit;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter, BindPhoneModel> implements BindPhoneContract.View {
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.iv_title_back)
    ImageView mIvTitleBack;
    @BindView(R.id.tv_codeBtn)
    TextView mTvCodeBtn;
    @BindView(R.id.btn_retrieve)
    Button mBtnRetrieve;
    @BindView(R.id.et_phone)
    AppCompatEditText mEtPhone;
    @BindView(R.id.et_code)
    AppCompatEditText mEtCode;

    /**
     * Holds the running countdown; it stays null until a code has been sent at least once.
     */
    private CountDownTimer downTimer;

    /**
     * 显示Activity
     *
     * @param activity
     * @param finish   是否关闭当前Activity
     */
    public static void startAction(Activity activity, boolean finish) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        // Opened for a result with request code 5000; a successful binding returns result code
        // 5001 from doBindPhoneResult.
        activity.startActivityForResult(intent, 5000);
        if (finish) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        mStatusBar.setLayoutParams(layoutParams);
        mIvTitleBack.setOnClickListener(view -> finish());
        // throttleFirst lets one tap through every two seconds, so a double tap does not request
        // two codes.
        RxView.clicks(mTvCodeBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(c -> {
            // The number is trimmed before each check and before sending, so surrounding spaces
            // never reach the request.
            if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                showToast("请输入手机号！");
            } else if(!ZXFormatCheckUtil.isPhoneNum(mEtPhone.getText().toString().trim())){
                showToast("请输入正确的手机号！");
            } else {
                //获取验证码
                mPresenter.sendCode(mEtPhone.getText().toString().trim());
            }
        });

        // The checks run in order: phone empty, phone format, then code empty. Only the first
        // check that fails shows a toast, and the request is sent only when all pass.
        RxView.clicks(mBtnRetrieve).throttleFirst(2,TimeUnit.SECONDS).subscribe(c->{
            if(TextUtils.isEmpty(mEtPhone.getText().toString().trim())){
                showToast("请输入手机号！");
            }else if(!ZXFormatCheckUtil.isPhoneNum(mEtPhone.getText().toString().trim())){
                showToast("请输入正确的手机号！");
            }else if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                showToast("请输入验证码！");
            }else {
                mPresenter.bindPhone(mEtPhone.getText().toString().trim(), mEtCode.getText().toString().trim());
            }
        });
    }

    @Override
    public void onCodeSendResult() {
        // Ticks each second for 60 seconds. The label uses whole seconds from integer division;
        // for example, 42500 ms left shows 42秒.
        downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is disabled inside onTick, so taps are blocked while the ticks run,
                // and it is enabled again only in onFinish.
                mTvCodeBtn.setEnabled(false);
                mTvCodeBtn.setText((millisUntilFinished / 1000) + "秒");
                mTvCodeBtn.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.gray_cc));
            }

            @Override
            public void onFinish() {
                mTvCodeBtn.setEnabled(true);
                mTvCodeBtn.setText("获取验证码");
                mTvCodeBtn.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.colorPrimary));
            }
        }.start();
        showToast("验证码发送成功！");
    }

    @Override
    public void doBindPhoneResult() {
        showToast("绑定手机成功！");


        //清空已登录账号信息
        mSharedPrefUtil.putString(Constants.SP.KEY_USER_NAME, "");
        // Together with the empty name, the tourist flag reset and quitUser remove the stored
        // account name, password and tourist flag after binding.
        mSharedPrefUtil.putString(Constants.SP.KEY_USER_PWD, "");
        mSharedPrefUtil.putBool(Constants.SP.KEY_USER_TOURIST, false);//清空游客登录标识
        UserManage.getInstance().quitUser();
        // 5001 tells the caller, which opened this page with request 5000, that binding succeeded.
        setResult(5001);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating mTvCodeBtn after the page is
        // destroyed.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }
}
