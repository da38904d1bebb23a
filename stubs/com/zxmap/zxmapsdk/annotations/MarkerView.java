// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.annotations;

/**
 * A marker drawn as an Android view: the MarkerViewManager asks the adapter registered for the
 * marker's class for that view and attaches it to the MapView.
 */
public class MarkerView extends Marker {
    private final float alpha;
    private final boolean flat;

    public MarkerView(BaseMarkerViewOptions baseMarkerViewOptions) {
        super(baseMarkerViewOptions);
        this.alpha = baseMarkerViewOptions.alpha;
        this.flat = baseMarkerViewOptions.flat;
    }

    float getAlpha() {
        return alpha;
    }
}
