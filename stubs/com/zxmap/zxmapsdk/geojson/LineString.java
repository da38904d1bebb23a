// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.geojson;

import com.google.gson.JsonElement;
import com.zxmap.zxmapsdk.geojson.core.commons.models.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * GeoJSON LineString.
 */
public class LineString extends Geometry {
    private final List<Position> coordinates;

    LineString(List<Position> coordinates) {
        this.coordinates = GeoJsonCodec.copy(coordinates);
    }

    /** Each element is {longitude, latitude}. */
    public static LineString fromCoordinates(double[][] coordinates) {
        List<Position> positions = new ArrayList<>();
        if (coordinates != null) {
            for (double[] c : coordinates) {
                positions.add(Position.fromLngLat(c[0], c[1]));
            }
        }
        return new LineString(positions);
    }

    public static LineString fromJson(String json) {
        return new LineString(GeoJsonCodec.positions(GeoJsonCodec.coordinatesOf(GeoJsonCodec.parseTyped(json, "LineString"))));
    }

    /** Used by the stand-in's own code. */
    public List<Position> getCoordinates() {
        return coordinates;
    }

    @Override
    public String getType() {
        return "LineString";
    }

    @Override
    JsonElement coordinatesJson() {
        return GeoJsonCodec.json(coordinates);
    }
}
