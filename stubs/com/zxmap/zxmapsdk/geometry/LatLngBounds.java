// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A latitude/longitude box, built from the points it must include.
 */
public class LatLngBounds {
    private final double latNorth;
    private final double lonEast;
    private final double latSouth;
    private final double lonWest;

    LatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
        this.latNorth = latNorth;
        this.lonEast = lonEast;
        this.latSouth = latSouth;
        this.lonWest = lonWest;
    }

    /** Used by the stand-in's camera code. */
    public double getLatNorth() {
        return latNorth;
    }

    /** Used by the stand-in's camera code. */
    public double getLatSouth() {
        return latSouth;
    }

    /** Used by the stand-in's camera code. */
    public double getLonEast() {
        return lonEast;
    }

    /** Used by the stand-in's camera code. */
    public double getLonWest() {
        return lonWest;
    }

    @Override
    public String toString() {
        return "LatLngBounds [north=" + latNorth + ", east=" + lonEast + ", south=" + latSouth + ", west=" + lonWest + "]";
    }

    public static final class Builder {
        private final List<LatLng> points = new ArrayList<>();

        public Builder() {
        }

        public Builder includes(List<LatLng> latLngs) {
            if (latLngs != null) {
                for (LatLng latLng : latLngs) {
                    if (latLng != null) {
                        points.add(latLng);
                    }
                }
            }
            return this;
        }

        public LatLngBounds build() {
            if (points.isEmpty()) {
                throw new IllegalStateException("LatLngBounds needs at least one point");
            }
            double north = -90, south = 90, east = -180, west = 180;
            for (LatLng p : points) {
                north = Math.max(north, p.getLatitude());
                south = Math.min(south, p.getLatitude());
                east = Math.max(east, p.getLongitude());
                west = Math.min(west, p.getLongitude());
            }
            return new LatLngBounds(north, east, south, west);
        }
    }
}
