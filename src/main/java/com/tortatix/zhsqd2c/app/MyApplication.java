/*
 * Sets up process-wide state once at startup: the utility library, storage paths in Constants, the
 * dependency-injection delegate and its component, Glide's network loader with a cookie store, and
 * the LoadSir page-state callbacks.
 */
package com.tortatix.zhsqd2c.app;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.tortatix.zhsqd2c.other.utils.glide.CookiesManager;
import com.frame.zxmvp.di.component.AppComponent;
import com.frame.zxmvp.http.AppDelegate;
import com.kingja.loadsir.core.LoadSir;
import com.tortatix.zhsqd2c.other.widget.loadsir.EmptyCallback;
import com.tortatix.zhsqd2c.other.widget.loadsir.ErrorCallback;
import com.tortatix.zhsqd2c.other.widget.loadsir.LoadingCallback;
import com.zx.zxutils.ZXApp;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate from AppDelegate and stays null until then, so nothing may read it
     * before onCreate has run.
     */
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
        // getExternalFilesDir can return null when shared storage is unavailable; INI_PATH then
        // falls back to the internal LOCAL_PATH, which is why LOCAL_PATH has to be set on the line
        // before.
        Constants.INI_PATH = getExternalFilesDir(null) != null ? getExternalFilesDir(null).getAbsolutePath() : Constants.LOCAL_PATH;
        appDelegate = new AppDelegate(this, new GlobalConfiguration());
        appDelegate.onCreate();
        appComponent = AppDelegate.getAppComponent();
        // 图片（含登录验证码）经带 Cookie 记录的 OkHttp 加载，登录请求再带上验证码的会话 Cookie
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(new OkHttpClient.Builder().cookieJar(new CookiesManager()).build()));
        // 页面状态（加载中/出错/无数据）
        LoadSir.beginBuilder().addCallback(new ErrorCallback()).addCallback(new EmptyCallback()).addCallback(new LoadingCallback()).commit();
    }

    @Override
    public void onTerminate() {
        appDelegate.onTerminate();
        super.onTerminate();
    }
}
