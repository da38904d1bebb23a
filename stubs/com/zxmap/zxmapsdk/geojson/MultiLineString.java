// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.geojson;

import com.google.gson.JsonElement;
import com.zxmap.zxmapsdk.geojson.core.commons.models.Position;

import java.util.List;

/**
 * GeoJSON MultiLineString.
 */
public class MultiLineString extends Geometry {
    private final List<List<Position>> coordinates;

    MultiLineString(List<List<Position>> coordinates) {
        this.coordinates = coordinates;
    }

    public static MultiLineString fromJson(String json) {
        return new MultiLineString(GeoJsonCodec.positions2(GeoJsonCodec.coordinatesOf(GeoJsonCodec.parseTyped(json, "MultiLineString"))));
    }

    /** Used by the stand-in's own code. */
    public List<List<Position>> getCoordinates() {
        return coordinates;
    }

    @Override
    public String getType() {
        return "MultiLineString";
    }

    @Override
    JsonElement coordinatesJson() {
        return GeoJsonCodec.json2(coordinates);
    }
}
