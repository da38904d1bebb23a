// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context that the context-free helpers of this library use.
 * The app class calls {@link #init(Application)} when it starts.
 */
public final class ZXApp {
    private static Context sContext;

    private ZXApp() {
    }

    public static void init(Application application) {
        sContext = application;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("ZXApp.init(Application) has not been called");
        }
        return sContext;
    }
}
