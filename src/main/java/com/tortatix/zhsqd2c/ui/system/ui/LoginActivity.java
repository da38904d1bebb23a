/*
 * Shows the login form and hands the trimmed account, password and captcha text to the presenter;
 * the tourist button, the register link and the password-retrieval link are wired in the same
 * place. On start it loads a captcha image and, unless it was launched with isRelogin true, tries
 * to log in with the credentials saved in shared preferences. Results come back through the view
 * callbacks: success opens MainActivity and closes this screen, while an error clears the captcha
 * field and loads a new image so the next attempt is made against a fresh captcha.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.api.ApiUrls;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.app.MyApplication;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.LoginContract;
import com.tortatix.zhsqd2c.ui.system.mvp.model.LoginModel;
import com.tortatix.zhsqd2c.ui.system.mvp.presenter.LoginPresenter;

/**
 * 登录：账号密码验证码登录、游客登录，以及保存的账号自动登录；可转到注册、找回密码
 */
public class LoginActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.View {

    private EditText etAccount;
    private EditText etPassword;
    private EditText etCode;
    private ImageView ivCode;

    /**
     * 显示登录页
     *
     * @param activity
     * @param isFinish  是否关闭当前Activity
     * @param isRelogin 登录失效后重新登录（不自动登录）
     */
    public static void startAction(Activity activity, boolean isFinish, boolean isRelogin) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // Read back in initView: when true, the saved-credential login is skipped and the user
        // must type their credentials.
        intent.putExtra("isRelogin", isRelogin);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etAccount = findViewById(R.id.et_login_account);
        etPassword = findViewById(R.id.et_login_password);
        etCode = findViewById(R.id.et_login_code);
        ivCode = findViewById(R.id.iv_login_code);
        ivCode.setOnClickListener(v -> loadCaptcha());
        // Arguments go in the order account, password, captcha, each trimmed of surrounding
        // spaces.
        findViewById(R.id.btn_login).setOnClickListener(v -> mPresenter.doLogin(etAccount.getText().toString().trim(),
                etPassword.getText().toString().trim(), etCode.getText().toString().trim()));
        findViewById(R.id.btn_login_tourist).setOnClickListener(v -> mPresenter.doTouristLogin());
        findViewById(R.id.tv_login_register).setOnClickListener(v -> RegisterActivity.startAction(this, false));
        findViewById(R.id.tv_login_retrieve).setOnClickListener(v -> RetrievePasswordActivity.startAction(this, false));

        // The captcha is loaded before any auto login so the form is ready if the auto login is
        // skipped or fails.
        loadCaptcha();
        if (!getIntent().getBooleanExtra("isRelogin", false)) {
            autoLogin();
        }
    }

    /**
     * 加载验证码图片，点击图片换一张
     */
    private void loadCaptcha() {
        // The captcha URL never changes, so both caches are turned off; otherwise Glide would show
        // the cached old picture instead of a new captcha.
        Glide.with(this).load(ApiUrls.CAPTCHA_URL)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(ivCode);
    }

    /**
     * 使用保存的登录信息自动登录
     */
    private void autoLogin() {
        String code = mSharedPrefUtil.getString(Constants.SP.KEY_CODE);
        String e = mSharedPrefUtil.getString(Constants.SP.KEY_E);
        // Without both the saved code and e, nothing is sent and the form waits for manual input.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(e)) {
            return;
        }
        String name = mSharedPrefUtil.getString(Constants.SP.KEY_USER_NAME);
        // A tourist logs in with name, code and e only; any other account also needs its saved
        // password and uses the four-argument call, so a non-tourist with no saved password is not
        // logged in automatically.
        if (mSharedPrefUtil.getBool(Constants.SP.KEY_USER_TOURIST, false)) {
            mPresenter.doLoginAuth(name, code, e);
        } else if (!TextUtils.isEmpty(mSharedPrefUtil.getString(Constants.SP.KEY_USER_PWD))) {
            mPresenter.doLoginAuth(name, mSharedPrefUtil.getString(Constants.SP.KEY_USER_PWD), code, e);
        }
    }

    @Override
    public void onLoginSucceed(boolean isFirstLogin) {
        MyApplication.isQueryError = false;
        // true closes the login screen, so Back from the main screen does not return to it.
        MainActivity.startAction(this, true);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        etCode.setText("");
        loadCaptcha();
    }
}
