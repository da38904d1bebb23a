// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.maps;

import android.graphics.drawable.Drawable;

/**
 * Compass and gesture settings. They are only kept: no compass is drawn, and the stand-in's
 * MapView has no rotation gesture.
 */
public final class UiSettings {
    private Drawable compassImage;
    private int compassGravity;
    private final int[] compassMargins = new int[4];
    private boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    public void setCompassImage(Drawable compass) {
        this.compassImage = compass;
    }

    public void setCompassGravity(int gravity) {
        this.compassGravity = gravity;
    }

    public void setCompassMargins(int left, int top, int right, int bottom) {
        compassMargins[0] = left;
        compassMargins[1] = top;
        compassMargins[2] = right;
        compassMargins[3] = bottom;
    }

    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        this.rotateGesturesEnabled = rotateGesturesEnabled;
    }
}
