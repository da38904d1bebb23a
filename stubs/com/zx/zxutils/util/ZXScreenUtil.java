// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.util;

import android.content.res.Resources;

import com.zx.zxutils.ZXApp;

/**
 * Screen and status-bar sizes in pixels, read from the application context.
 */
public final class ZXScreenUtil {
    private ZXScreenUtil() {
    }

    /** Height of the system status bar, or 0 if the system doesn't declare one. */
    public static int getStatusHeight() {
        Resources res = ZXApp.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth() {
        return ZXApp.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return ZXApp.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
