// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.camera;

import com.zxmap.zxmapsdk.geometry.LatLng;

/**
 * Where the camera looks: target, zoom, tilt (degrees from vertical) and bearing (degrees
 * clockwise from north). In a position used as an update, a null target or a NaN number means
 * "keep the current value".
 */
public final class CameraPosition {
    public final LatLng target;
    public final double zoom;
    public final double tilt;
    public final double bearing;

    public CameraPosition(LatLng target, double zoom, double tilt, double bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "Target: " + target + ", Zoom:" + zoom + ", Bearing:" + bearing + ", Tilt:" + tilt;
    }

    public static final class Builder {
        private double bearing = Double.NaN;
        private double tilt = Double.NaN;

        public Builder() {
        }

        public Builder bearing(double bearing) {
            this.bearing = bearing;
            return this;
        }

        /** Used by the stand-in's own code (com.zx.zxmap's MapTool). */
        public Builder tilt(double tilt) {
            this.tilt = tilt;
            return this;
        }

        /** A position that changes only what was set on this builder. */
        public CameraPosition build() {
            return new CameraPosition(null, Double.NaN, tilt, bearing);
        }
    }
}
