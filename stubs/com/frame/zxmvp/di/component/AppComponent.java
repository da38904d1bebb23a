/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.di.component;

import android.app.Application;

import com.frame.zxmvp.di.module.GlobalConfigModule;
import com.frame.zxmvp.integration.IRepositoryManager;

import okhttp3.OkHttpClient;

/** What the framework built for the app. */
public class AppComponent {
    private final Application application;
    private final GlobalConfigModule globalConfig;
    private final OkHttpClient okHttpClient;
    private final IRepositoryManager repositoryManager;

    public AppComponent(Application application, GlobalConfigModule globalConfig, OkHttpClient okHttpClient, IRepositoryManager repositoryManager) {
        this.application = application;
        this.globalConfig = globalConfig;
        this.okHttpClient = okHttpClient;
        this.repositoryManager = repositoryManager;
    }

    public Application application() {
        return application;
    }

    public GlobalConfigModule globalConfig() {
        return globalConfig;
    }

    public OkHttpClient okHttpClient() {
        return okHttpClient;
    }

    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }
}
