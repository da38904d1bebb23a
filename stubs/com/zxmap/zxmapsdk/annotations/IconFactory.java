// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Makes marker icons.
 */
public final class IconFactory {
    private static IconFactory instance;
    private int nextId;

    private IconFactory() {
    }

    public static synchronized IconFactory getInstance(Context context) {
        if (instance == null) {
            instance = new IconFactory();
        }
        return instance;
    }

    public synchronized Icon fromBitmap(Bitmap bitmap) {
        return new Icon("icon_" + (++nextId), bitmap);
    }
}
