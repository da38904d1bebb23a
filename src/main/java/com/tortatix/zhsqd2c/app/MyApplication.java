package com.tortatix.zhsqd2c.app;

import android.app.Application;

import com.frame.zxmvp.di.component.AppComponent;
import com.frame.zxmvp.http.AppDelegate;
import com.zx.zxutils.ZXApp;

public class MyApplication extends Application {

    public static AppComponent appComponent;
    /**
     * 登录失效已处理（10112/10113），登录成功后复位
     */
    public static boolean isQueryError = false;

    private AppDelegate appDelegate;

    @Override
    public void onCreate() {
        super.onCreate();
        ZXApp.init(this);
        Constants.LOCAL_PATH = getFilesDir().getAbsolutePath();
        Constants.INI_PATH = getExternalFilesDir(null) != null ? getExternalFilesDir(null).getAbsolutePath() : Constants.LOCAL_PATH;
        appDelegate = new AppDelegate(this, new GlobalConfiguration());
        appDelegate.onCreate();
        appComponent = AppDelegate.getAppComponent();
    }

    @Override
    public void onTerminate() {
        appDelegate.onTerminate();
        super.onTerminate();
    }
}
