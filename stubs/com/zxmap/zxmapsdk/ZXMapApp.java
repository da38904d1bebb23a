// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk;

import android.content.Context;

/**
 * SDK entry point. The app only obtains it once before inflating a MapView; nothing visible is
 * set up.
 */
public final class ZXMapApp {
    private static ZXMapApp instance;

    private final Context context;

    private ZXMapApp(Context context) {
        this.context = context;
    }

    public static synchronized ZXMapApp getInstance(Context context) {
        if (instance == null) {
            Context appContext = context == null ? null : context.getApplicationContext();
            instance = new ZXMapApp(appContext != null ? appContext : context);
        }
        return instance;
    }
}
