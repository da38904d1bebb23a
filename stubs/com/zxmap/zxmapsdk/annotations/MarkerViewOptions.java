// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.annotations;

/**
 * Options for a plain view marker.
 */
public class MarkerViewOptions extends BaseMarkerViewOptions<MarkerView, MarkerViewOptions> {
    private MarkerView marker;

    public MarkerViewOptions() {
    }

    @Override
    public MarkerViewOptions getThis() {
        return this;
    }

    /** The marker these options describe; made on the first call and the same afterwards. */
    @Override
    public MarkerView getMarker() {
        if (marker == null) {
            marker = new MarkerView(this);
        }
        return marker;
    }
}
