// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.util;

import android.util.Log;

/**
 * Error-level logging under one tag.
 */
public final class ZXLogUtil {
    private static final String TAG = "ZXLog";

    private ZXLogUtil() {
    }

    public static void loge(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
