// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zx.zxutils.ZXApp;

/**
 * Short toasts on the application context; calls from other threads are posted to the main thread.
 */
public final class ZXToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ZXToastUtil() {
    }

    public static void showToast(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ZXApp.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(ZXApp.getContext(), msg, Toast.LENGTH_SHORT).show());
        }
    }
}
