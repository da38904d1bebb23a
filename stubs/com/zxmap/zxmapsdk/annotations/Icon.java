// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.annotations;

import android.graphics.Bitmap;

/**
 * A marker image.
 */
public class Icon {
    private final String id;
    private final Bitmap bitmap;

    Icon(String id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "Icon[" + id + (bitmap == null ? "" : ", " + bitmap.getWidth() + "x" + bitmap.getHeight()) + "]";
    }
}
