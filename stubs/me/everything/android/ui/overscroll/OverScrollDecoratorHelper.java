// Stand-in for overscroll-decor (me.everything.android.ui.overscroll), which is unavailable here
// for the support library (the published 1.1.1 is built against androidx).
// Written from the app's calls.
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Sets a RecyclerView up for over-scrolling. This stand-in draws no bounce effect: it only checks
 * the orientation and switches off the platform's edge glow.
 */
public final class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    private OverScrollDecoratorHelper() {
    }

    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        if (orientation != ORIENTATION_VERTICAL && orientation != ORIENTATION_HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be ORIENTATION_VERTICAL or ORIENTATION_HORIZONTAL");
        }
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
