/*
 * Collects registration data, fills the area spinner from getAreaRelief and, whenever an area is
 * picked, fills the branch spinner with that area's branches. The code button checks the phone
 * number before asking the presenter to send a code; on success CodeForm starts a countdown on the
 * button. Register checks name, phone, code and password in turn, then requires a branch, and
 * passes every value, including the unchecked email, tel and fax fields. The countdown is
 * cancelled when the screen is destroyed.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.ui.system.bean.RegisterAreaBean;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.RegisterContract;
import com.tortatix.zhsqd2c.ui.system.mvp.model.RegisterModel;
import com.tortatix.zhsqd2c.ui.system.mvp.presenter.RegisterPresenter;
import com.zx.zxutils.util.ZXScreenUtil;

import static com.tortatix.zhsqd2c.ui.system.ui.CodeForm.checkPhone;
import static com.tortatix.zhsqd2c.ui.system.ui.CodeForm.isFilled;
import static com.tortatix.zhsqd2c.ui.system.ui.CodeForm.text;

/**
 * 注册：填写资料、选择所属区域，手机验证码校验后注册
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter, RegisterModel> implements RegisterContract.View {

    private EditText etName;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private Spinner spArea;
    private Spinner spBranch;
    private TextView tvCodeBtn;

    /**
     * Set only once a code has been sent; kept so onDestroy can cancel it.
     */
    private CountDownTimer downTimer;

    /**
     * 显示Activity
     *
     * @param activity
     * @param isFinish 是否关闭当前Activity
     */
    public static void startAction(Activity activity, boolean isFinish) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sizes the spacer view to the system status bar height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        findViewById(R.id.status_bar).setLayoutParams(layoutParams);
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        tvCodeBtn = findViewById(R.id.tv_codeBtn);
        spArea = findViewById(R.id.sp_area);
        spBranch = findViewById(R.id.sp_branch);
        // Registered before any adapter exists. When onAreaReliefResult sets the adapter, the
        // Spinner selects the first area and reports it here, so the branch list fills without a
        // tap.
        spArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                RegisterAreaBean.AreaBean area = (RegisterAreaBean.AreaBean) spArea.getSelectedItem();
                // A new adapter is built on every area change, which also resets the branch choice
                // to that area's first branch.
                spBranch.setAdapter(new ArrayAdapter<>(RegisterActivity.this, android.R.layout.simple_spinner_dropdown_item, area.getBranchs()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        tvCodeBtn.setOnClickListener(v -> {
            // No code is requested unless the phone check passes.
            if (checkPhone(this, etPhone)) {
                mPresenter.sendCode(text(etPhone));
            }
        });
        findViewById(R.id.btn_register).setOnClickListener(v -> {
            // && stops at the first failing check, so only one problem is reported per tap, in the
            // order name, phone, code, password.
            if (isFilled(this, etName, "请输入姓名！") && checkPhone(this, etPhone) && isFilled(this, etCode, "请输入验证码！")
                    && isFilled(this, etPassword, "请输入密码！")) {
                // The selection is null when no areas have arrived yet or when the chosen area has
                // no branches.
                if (spBranch.getSelectedItem() == null) {
                    showToast("请选择所属区域！");
                    return;
                }
                // Order: name, password, phone, email, tel, fax, area code, branch code,
                // verification code; email, tel and fax may be empty.
                mPresenter.doRegister(text(etName), text(etPassword), text(etPhone),
                        text(findViewById(R.id.et_email)), text(findViewById(R.id.et_tel)), text(findViewById(R.id.et_fax)),
                        ((RegisterAreaBean.AreaBean) spArea.getSelectedItem()).getAreacode(),
                        ((RegisterAreaBean.BranchBean) spBranch.getSelectedItem()).getCode(), text(etCode));
            }
        });
        // Requested last, after both listeners are in place.
        mPresenter.getAreaRelief();
    }

    @Override
    public void onCodeSendResult() {
        // The returned timer is kept so it can be cancelled in onDestroy.
        downTimer = CodeForm.startCountDown(tvCodeBtn);
        showToast("验证码发送成功！");
    }

    @Override
    public void onRegisterResult() {
        showToast("注册成功，请使用手机号登录！");
        // Closing returns to the screen that opened registration.
        finish();
    }

    @Override
    public void onAreaReliefResult(RegisterAreaBean bean) {
        spArea.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, bean.getAreas()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after the screen is gone.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }
}
