// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.geojson;

import com.google.gson.JsonElement;
import com.zxmap.zxmapsdk.geojson.core.commons.models.Position;

import java.util.List;

/**
 * GeoJSON MultiPoint.
 */
public class MultiPoint extends Geometry {
    private final List<Position> coordinates;

    MultiPoint(List<Position> coordinates) {
        this.coordinates = GeoJsonCodec.copy(coordinates);
    }

    public static MultiPoint fromJson(String json) {
        return new MultiPoint(GeoJsonCodec.positions(GeoJsonCodec.coordinatesOf(GeoJsonCodec.parseTyped(json, "MultiPoint"))));
    }

    /** Used by the stand-in's own code. */
    public List<Position> getCoordinates() {
        return coordinates;
    }

    @Override
    public String getType() {
        return "MultiPoint";
    }

    @Override
    JsonElement coordinatesJson() {
        return GeoJsonCodec.json(coordinates);
    }
}
