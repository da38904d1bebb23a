// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.geojson.core.commons.models;

/**
 * One GeoJSON position, longitude first.
 */
public class Position {
    private final double longitude;
    private final double latitude;

    private Position(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public static Position fromLngLat(double longitude, double latitude) {
        return new Position(longitude, latitude);
    }

    /** Used by the stand-in's geometry code. */
    public double getLongitude() {
        return longitude;
    }

    /** Used by the stand-in's geometry code. */
    public double getLatitude() {
        return latitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Position)) {
            return false;
        }
        Position other = (Position) o;
        return Double.compare(longitude, other.longitude) == 0 && Double.compare(latitude, other.latitude) == 0;
    }

    @Override
    public int hashCode() {
        long a = Double.doubleToLongBits(longitude);
        long b = Double.doubleToLongBits(latitude);
        return 31 * (int) (a ^ (a >>> 32)) + (int) (b ^ (b >>> 32));
    }

    @Override
    public String toString() {
        return "[" + longitude + ", " + latitude + "]";
    }
}
