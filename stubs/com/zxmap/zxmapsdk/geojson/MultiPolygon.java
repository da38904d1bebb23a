// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.geojson;

import com.google.gson.JsonElement;
import com.zxmap.zxmapsdk.geojson.core.commons.models.Position;

import java.util.List;

/**
 * GeoJSON MultiPolygon.
 */
public class MultiPolygon extends Geometry {
    private final List<List<List<Position>>> coordinates;

    MultiPolygon(List<List<List<Position>>> coordinates) {
        this.coordinates = coordinates;
    }

    public static MultiPolygon fromJson(String json) {
        return new MultiPolygon(GeoJsonCodec.positions3(GeoJsonCodec.coordinatesOf(GeoJsonCodec.parseTyped(json, "MultiPolygon"))));
    }

    /** Used by the stand-in's own code. */
    public List<List<List<Position>>> getCoordinates() {
        return coordinates;
    }

    @Override
    public String getType() {
        return "MultiPolygon";
    }

    @Override
    JsonElement coordinatesJson() {
        return GeoJsonCodec.json3(coordinates);
    }
}
