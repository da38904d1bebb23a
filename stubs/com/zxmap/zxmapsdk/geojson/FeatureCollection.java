// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.geojson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * GeoJSON FeatureCollection.
 */
public class FeatureCollection {
    private final List<Feature> features;

    private FeatureCollection(List<Feature> features) {
        this.features = Collections.unmodifiableList(features);
    }

    public static FeatureCollection fromFeatures(List<Feature> features) {
        List<Feature> list = new ArrayList<>();
        if (features != null) {
            for (Feature f : features) {
                if (f != null) {
                    list.add(f);
                }
            }
        }
        return new FeatureCollection(list);
    }

    /** Parses a GeoJSON object of type "FeatureCollection". */
    public static FeatureCollection fromJson(String json) {
        JsonObject object = GeoJsonCodec.parseTyped(json, "FeatureCollection");
        List<Feature> list = new ArrayList<>();
        JsonElement features = object.get("features");
        if (features != null && features.isJsonArray()) {
            for (JsonElement e : features.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    list.add(Feature.fromJsonObject(e.getAsJsonObject()));
                }
            }
        }
        return new FeatureCollection(list);
    }

    /** Used by the stand-in's own code. */
    public List<Feature> getFeatures() {
        return features;
    }

    public String toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("type", "FeatureCollection");
        JsonArray array = new JsonArray();
        for (Feature f : features) {
            array.add(f.toJsonObject());
        }
        object.add("features", array);
        return object.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
