// Stand-in for KLog (com.socks.library), which is unavailable here.
// Written from the app's calls.
package com.socks.library;

import android.util.Log;

/** Logging helper; the app only logs errors. */
public final class KLog {

    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
