// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.geojson;

import com.google.gson.JsonElement;
import com.zxmap.zxmapsdk.geojson.core.commons.models.Position;

/**
 * GeoJSON Point.
 */
public class Point extends Geometry {
    private final Position coordinates;

    Point(Position coordinates) {
        this.coordinates = coordinates;
    }

    /** {@code coordinates} is {longitude, latitude}. */
    public static Point fromCoordinates(double[] coordinates) {
        if (coordinates == null || coordinates.length < 2) {
            throw new IllegalArgumentException("A point needs longitude and latitude");
        }
        return new Point(Position.fromLngLat(coordinates[0], coordinates[1]));
    }

    public static Point fromJson(String json) {
        return new Point(GeoJsonCodec.position(GeoJsonCodec.coordinatesOf(GeoJsonCodec.parseTyped(json, "Point"))));
    }

    /** Used by the stand-in's own code. */
    public Position getCoordinates() {
        return coordinates;
    }

    @Override
    public String getType() {
        return "Point";
    }

    @Override
    JsonElement coordinatesJson() {
        return GeoJsonCodec.json(coordinates);
    }
}
