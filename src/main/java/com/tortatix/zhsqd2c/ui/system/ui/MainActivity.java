package com.tortatix.zhsqd2c.ui.system.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseActivity;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {

    public static void startAction(Activity activity, boolean isFinish) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    /**
     * 登录失效，关闭主界面
     */
    public void onFinish() {
        finish();
    }
}
