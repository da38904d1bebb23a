// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.geojson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Common supertype of the GeoJSON geometries (Point, MultiPoint, LineString, MultiLineString,
 * Polygon, MultiPolygon).
 */
public abstract class Geometry {
    Geometry() {
    }

    /** The GeoJSON type name, e.g. "Polygon". */
    public abstract String getType();

    abstract JsonElement coordinatesJson();

    JsonObject toJsonObject() {
        JsonObject object = new JsonObject();
        object.addProperty("type", getType());
        object.add("coordinates", coordinatesJson());
        return object;
    }

    public String toJson() {
        return toJsonObject().toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
