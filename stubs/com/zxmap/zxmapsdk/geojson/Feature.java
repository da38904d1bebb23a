// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.geojson;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * GeoJSON Feature: a geometry (may be null) and a JSON object of properties.
 */
public class Feature {
    private final Geometry geometry;
    private final JsonObject properties;
    private final JsonElement id;

    private Feature(Geometry geometry, JsonObject properties, JsonElement id) {
        this.geometry = geometry;
        this.properties = properties != null ? properties : new JsonObject();
        this.id = id;
    }

    public static Feature fromGeometry(Geometry geometry) {
        return new Feature(geometry, new JsonObject(), null);
    }

    /** Parses a GeoJSON object of type "Feature". */
    public static Feature fromJson(String json) {
        return fromJsonObject(GeoJsonCodec.parseTyped(json, "Feature"));
    }

    static Feature fromJsonObject(JsonObject object) {
        JsonElement props = object.get("properties");
        JsonObject properties = props != null && props.isJsonObject() ? props.getAsJsonObject() : new JsonObject();
        JsonElement id = object.get("id");
        return new Feature(GeoJsonCodec.geometry(object.get("geometry")), properties,
                id == null || id.isJsonNull() ? null : id);
    }

    JsonObject toJsonObject() {
        JsonObject object = new JsonObject();
        object.addProperty("type", "Feature");
        if (id != null) {
            object.add("id", id);
        }
        object.add("geometry", geometry == null ? JsonNull.INSTANCE : geometry.toJsonObject());
        object.add("properties", properties);
        return object;
    }

    public String toJson() {
        return toJsonObject().toString();
    }

    public Geometry getGeometry() {
        return geometry;
    }

    /** The raw JSON value of a property, or null when it is missing. Used by the stand-in's filters. */
    public JsonElement getProperty(String key) {
        return properties.get(key);
    }

    /** True when the property is present with a non-null value. */
    public boolean hasProperty(String key) {
        JsonElement value = properties.get(key);
        return value != null && !value.isJsonNull();
    }

    /** The property as text (numbers in their JSON form), or null when missing or JSON null. */
    public String getStringProperty(String key) {
        JsonElement value = properties.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The property as a number (numeric text is parsed), or null when it is not a number. */
    public Number getNumberProperty(String key) {
        JsonElement value = properties.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return primitive.getAsNumber();
        }
        if (primitive.isString()) {
            try {
                return Double.valueOf(primitive.getAsString().trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public void addStringProperty(String key, String value) {
        properties.addProperty(key, value);
    }

    public void addNumberProperty(String key, Number value) {
        properties.addProperty(key, value);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
