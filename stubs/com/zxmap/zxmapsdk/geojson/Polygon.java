// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.geojson;

import com.google.gson.JsonElement;
import com.zxmap.zxmapsdk.geojson.core.commons.models.Position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * GeoJSON Polygon: an outer ring followed by any holes.
 */
public class Polygon extends Geometry {
    private final List<List<Position>> coordinates;

    Polygon(List<List<Position>> coordinates) {
        this.coordinates = coordinates;
    }

    public static Polygon fromCoordinates(List<List<Position>> coordinates) {
        List<List<Position>> rings = new ArrayList<>();
        if (coordinates != null) {
            for (List<Position> ring : coordinates) {
                rings.add(GeoJsonCodec.copy(ring));
            }
        }
        return new Polygon(Collections.unmodifiableList(rings));
    }

    public static Polygon fromJson(String json) {
        return new Polygon(GeoJsonCodec.positions2(GeoJsonCodec.coordinatesOf(GeoJsonCodec.parseTyped(json, "Polygon"))));
    }

    /** Used by the stand-in's own code. */
    public List<List<Position>> getCoordinates() {
        return coordinates;
    }

    @Override
    public String getType() {
        return "Polygon";
    }

    @Override
    JsonElement coordinatesJson() {
        return GeoJsonCodec.json2(coordinates);
    }
}
