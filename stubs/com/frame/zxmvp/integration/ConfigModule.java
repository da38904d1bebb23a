/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.integration;

import android.content.Context;

import com.frame.zxmvp.di.module.GlobalConfigModule;
import com.frame.zxmvp.http.AppDelegate;

import java.util.List;

/** The app's configuration of the framework. */
public interface ConfigModule {
    void applyOptions(Context context, GlobalConfigModule.Builder builder);

    void registerComponents(Context context, IRepositoryManager repositoryManager);

    void injectAppLifecycle(Context context, List<AppDelegate.Lifecycle> lifecycles);
}
