// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zx.zxutils.ZXApp;

/**
 * dp conversion and package facts, using the application context.
 */
public final class ZXSystemUtil {
    private ZXSystemUtil() {
    }

    public static int dp2px(float dp) {
        float density = ZXApp.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static String getPackageName() {
        return ZXApp.getContext().getPackageName();
    }

    /** versionName of this app, or "" if it can't be read. */
    public static String getVersionName() {
        Context context = ZXApp.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
