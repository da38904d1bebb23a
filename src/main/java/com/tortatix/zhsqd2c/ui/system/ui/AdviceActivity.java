/*
 * Feedback submission screen: the user types a suggestion and the commit button passes the text to
 * the presenter's commitAdvice, while the title bar leads back or to AdviceHistoryActivity.
 * initView sizes the status-bar spacer and sets up the commit button as an Rx click stream. The
 * presenter reports success through onCommitAdviceResult, which clears the box and closes the
 * page.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.AdviceContract;
import com.tortatix.zhsqd2c.ui.system.mvp.model.AdviceModel;
import com.tortatix.zhsqd2c.ui.system.mvp.presenter.AdvicePresenter;
import com.jakewharton.rxbinding2.view.RxView;
import com.zx.zxutils.util.ZXScreenUtil;

import java.util.concurrent.TimeUnit;

/**
 * 意见建议页
 */
public class AdviceActivity extends BaseActivity<AdvicePresenter, AdviceModel> implements AdviceContract.View {
    @BindView(R.id.et_advice)
    EditText etAdvice;
    @BindView(R.id.btn_advice_commit)
    AppCompatButton mBtnAdviceCommit;
    @BindView(R.id.status_bar)
    View statusBar;

    /**
     * When isFinish is true the calling activity is closed as well, so pressing back here will not
     * return to it.
     */
    public static void startAction(Activity activity, boolean isFinish) {
        Intent intent = new Intent(activity, AdviceActivity.class);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.system_activity_advice;
    }

    @Override
    @SuppressLint("CheckResult")
    public void initView(Bundle savedInstanceState) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The spacer view takes exactly the system status bar height, so the layout's content
        // starts below the status bar.
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        statusBar.setLayoutParams(layoutParams);
        // 空内容只提示，不占用一分钟的提交间隔
        RxView.clicks(mBtnAdviceCommit).filter(c -> {
            // The trim check also rejects whitespace-only input such as three spaces, which
            // isEmpty alone would accept.
            boolean empty = TextUtils.isEmpty(etAdvice.getText().toString()) || etAdvice.getText().toString().trim().length() == 0;
            if (empty) {
                showToast("您好，请输入内容后再提交");
            }
            // Only clicks that pass here reach throttleFirst, which sends the first one and drops
            // further clicks for one minute, so a second tap within that minute submits nothing.
            return !empty;
        }).throttleFirst(1, TimeUnit.MINUTES).subscribe(c -> mPresenter.commitAdvice(etAdvice.getText().toString()));

    }

    @OnClick({R.id.iv_title_back, R.id.tv_title_history, R.id.btn_advice_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_title_history:
                AdviceHistoryActivity.startAction(this,false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCommitAdviceResult() {
        showToast("意见已收到，我们会在1个工作日内回复！");
        etAdvice.setText("");
        finish();
    }
}
