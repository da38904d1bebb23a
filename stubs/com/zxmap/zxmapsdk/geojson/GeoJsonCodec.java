// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.geojson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zxmap.zxmapsdk.geojson.core.commons.models.Position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * GeoJSON reading and writing with Gson, shared by the geometry classes.
 */
final class GeoJsonCodec {
    private GeoJsonCodec() {
    }

    static JsonObject parseObject(String json) {
        if (json == null) {
            throw new IllegalArgumentException("GeoJSON text is null");
        }
        JsonElement element = new JsonParser().parse(json);
        if (!element.isJsonObject()) {
            throw new IllegalArgumentException("GeoJSON text is not an object: " + json);
        }
        return element.getAsJsonObject();
    }

    static String typeOf(JsonObject object) {
        JsonElement type = object.get("type");
        return type != null && type.isJsonPrimitive() ? type.getAsString() : null;
    }

    /** Parses {@code json} and checks that its "type" is {@code expected}. */
    static JsonObject parseTyped(String json, String expected) {
        JsonObject object = parseObject(json);
        if (!expected.equals(typeOf(object))) {
            throw new IllegalArgumentException("Expected GeoJSON type " + expected + " but got " + typeOf(object));
        }
        return object;
    }

    static JsonArray coordinatesOf(JsonObject object) {
        JsonElement c = object.get("coordinates");
        if (c == null || !c.isJsonArray()) {
            throw new IllegalArgumentException("GeoJSON geometry without coordinates");
        }
        return c.getAsJsonArray();
    }

    /** A geometry object of any supported type, or null for an unknown type or a JSON null. */
    static Geometry geometry(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        String type = typeOf(object);
        if (type == null) {
            return null;
        }
        switch (type) {
            case "Point":
                return new Point(position(coordinatesOf(object)));
            case "MultiPoint":
                return new MultiPoint(positions(coordinatesOf(object)));
            case "LineString":
                return new LineString(positions(coordinatesOf(object)));
            case "MultiLineString":
                return new MultiLineString(positions2(coordinatesOf(object)));
            case "Polygon":
                return new Polygon(positions2(coordinatesOf(object)));
            case "MultiPolygon":
                return new MultiPolygon(positions3(coordinatesOf(object)));
            default:
                return null;
        }
    }

    static Position position(JsonElement element) {
        JsonArray array = element.getAsJsonArray();
        if (array.size() < 2) {
            throw new IllegalArgumentException("A GeoJSON position needs two numbers");
        }
        return Position.fromLngLat(array.get(0).getAsDouble(), array.get(1).getAsDouble());
    }

    static List<Position> positions(JsonElement element) {
        List<Position> list = new ArrayList<>();
        for (JsonElement e : element.getAsJsonArray()) {
            list.add(position(e));
        }
        return Collections.unmodifiableList(list);
    }

    static List<List<Position>> positions2(JsonElement element) {
        List<List<Position>> list = new ArrayList<>();
        for (JsonElement e : element.getAsJsonArray()) {
            list.add(positions(e));
        }
        return Collections.unmodifiableList(list);
    }

    static List<List<List<Position>>> positions3(JsonElement element) {
        List<List<List<Position>>> list = new ArrayList<>();
        for (JsonElement e : element.getAsJsonArray()) {
            list.add(positions2(e));
        }
        return Collections.unmodifiableList(list);
    }

    static JsonArray json(Position p) {
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(p.getLongitude()));
        array.add(new JsonPrimitive(p.getLatitude()));
        return array;
    }

    static JsonArray json(List<Position> positions) {
        JsonArray array = new JsonArray();
        for (Position p : positions) {
            array.add(json(p));
        }
        return array;
    }

    static JsonArray json2(List<List<Position>> positions) {
        JsonArray array = new JsonArray();
        for (List<Position> p : positions) {
            array.add(json(p));
        }
        return array;
    }

    static JsonArray json3(List<List<List<Position>>> positions) {
        JsonArray array = new JsonArray();
        for (List<List<Position>> p : positions) {
            array.add(json2(p));
        }
        return array;
    }

    static List<Position> copy(List<Position> positions) {
        return Collections.unmodifiableList(new ArrayList<>(positions));
    }
}
