// Stand-in for ImmersionBar (com.gyf.barlibrary), which is unavailable here.
// Written from the app's calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;

/** Status bar helper; the app only asks for the status bar's height. */
public class ImmersionBar {

    private ImmersionBar() {
    }

    /** Height of the status bar in pixels, from the system dimen status_bar_height (0 if absent). */
    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
