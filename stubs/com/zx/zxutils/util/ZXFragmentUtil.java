// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment transactions.
 */
public final class ZXFragmentUtil {
    private ZXFragmentUtil() {
    }

    /** Adds the fragment to the container (commit is asynchronous, as usual). */
    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        if (manager == null || fragment == null || fragment.isAdded()) {
            return;
        }
        manager.beginTransaction().add(containerId, fragment).commit();
    }
}
