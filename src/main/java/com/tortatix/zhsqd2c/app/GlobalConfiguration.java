/*
 * Configures the HTTP layer and service registration for the zxmvp framework through its
 * ConfigModule callbacks. It sets the base URL and installs a global hook that logs responses and
 * adds a cookie to login requests. It also sets an empty error listener, registers ApiService and
 * CommonCache with the repository manager, and adds an application lifecycle entry.
 */
package com.tortatix.zhsqd2c.app;

import android.app.Application;
import android.content.Context;

import com.tortatix.zhsqd2c.api.cache.CommonCache;
import com.tortatix.zhsqd2c.api.service.ApiService;
import com.frame.zxmvp.di.module.GlobalConfigModule;
import com.frame.zxmvp.http.AppDelegate;
import com.frame.zxmvp.http.GlobalHttpHandler;
import com.frame.zxmvp.integration.ConfigModule;
import com.frame.zxmvp.integration.IRepositoryManager;
import com.zx.zxutils.util.ZXLogUtil;
import com.zx.zxutils.util.ZXSharedPrefUtil;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GlobalConfiguration implements ConfigModule {


    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {

        // Relative ApiService paths, such as the upload call, resolve against this base URL, while
        // absolute annotation URLs ignore it.
        builder.baseurl("http://backend.example/")
                .globalHttpHandler(new GlobalHttpHandler() {
                    @Override
                    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
                        ZXLogUtil.loge("Response:" + httpResult);
                        return response;
                    }

                    @Override
                    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
                        // This is a plain substring match on the full URL, so any URL containing
                        // "method=login", including a longer method name that starts with it, gets
                        // the cookie. The header joins the saved name and value as name=value.
                        if (request.url().toString().contains("method=login")) {
                            ZXSharedPrefUtil mSharedPrefUtil = new ZXSharedPrefUtil();
                            request = request.newBuilder()
                                    .url(request.url().toString())
                                    .addHeader("Cookie", mSharedPrefUtil.getString("login_code_name") + "=" + mSharedPrefUtil.getString("login_code_value"))
                                    .build();
                        }
                        // 密码与凭据 e 不写入日志
                        ZXLogUtil.loge("Request:" + request.url().newBuilder().removeAllQueryParameters("password").removeAllQueryParameters("e").build());
                        // Only the logged copy has the password and e parameters removed; the
                        // request returned here still carries them.
                        return request;
                    }
                })
                .responseErroListener((context1, t) -> {

                });
    }

    @Override
    public void registerComponents(Context context, IRepositoryManager repositoryManager) {
        repositoryManager.injectRetrofitService(ApiService.class);//动态注入Service
        repositoryManager.injectCacheService(CommonCache.class);//动态注入Cache
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppDelegate.Lifecycle> lifecycles) {
        // Both hooks are empty, so this entry does no work at create or terminate.
        lifecycles.add(new AppDelegate.Lifecycle() {
            @Override
            public void onCreate(Application application) {

            }

            @Override
            public void onTerminate(Application application) {

            }
        });
    }

}
