/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.http;

import android.app.Application;

import com.frame.zxmvp.di.component.AppComponent;
import com.frame.zxmvp.di.module.GlobalConfigModule;
import com.frame.zxmvp.integration.ConfigModule;
import com.frame.zxmvp.integration.RepositoryManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Sets the framework up from the app's ConfigModules: HTTP client, Retrofit, services and app lifecycles. */
public class AppDelegate {
    private static AppComponent appComponent;
    private final Application application;
    private final ConfigModule[] modules;
    private final List<Lifecycle> lifecycles = new ArrayList<>();

    public AppDelegate(Application application, ConfigModule... modules) {
        this.application = application;
        this.modules = modules;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public void onCreate() {
        GlobalConfigModule.Builder builder = new GlobalConfigModule.Builder();
        for (ConfigModule module : modules) {
            module.applyOptions(application, builder);
        }
        GlobalConfigModule config = builder.build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // With an HTTP proxy set (this machine's backend stand-in), https goes through it as plain http.
                    Request request = chain.request();
                    if (request.isHttps() && System.getProperty("http.proxyHost") != null) {
                        request = request.newBuilder().url(request.url().newBuilder().scheme("http").build()).build();
                    }
                    return chain.proceed(request);
                })
                .addInterceptor(chain -> {
                    GlobalHttpHandler handler = config.globalHttpHandler();
                    Request request = handler == null ? chain.request() : handler.onHttpRequestBefore(chain, chain.request());
                    Response response = chain.proceed(request);
                    if (handler == null) {
                        return response;
                    }
                    return handler.onHttpResultResponse(response.peekBody(Long.MAX_VALUE).string(), chain, response);
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(config.baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        RepositoryManager repositoryManager = new RepositoryManager(retrofit);
        appComponent = new AppComponent(application, config, client, repositoryManager);
        for (ConfigModule module : modules) {
            module.registerComponents(application, repositoryManager);
            module.injectAppLifecycle(application, lifecycles);
        }
        for (Lifecycle lifecycle : lifecycles) {
            lifecycle.onCreate(application);
        }
    }

    public void onTerminate() {
        for (Lifecycle lifecycle : lifecycles) {
            lifecycle.onTerminate(application);
        }
    }

    /** Hooks into the application's start and end. */
    public interface Lifecycle {
        void onCreate(Application application);

        void onTerminate(Application application);
    }
}
