// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.style.sources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zxmap.zxmapsdk.geojson.Feature;
import com.zxmap.zxmapsdk.geojson.FeatureCollection;
import com.zxmap.zxmapsdk.geojson.Geometry;
import com.zxmap.zxmapsdk.geojson.LineString;
import com.zxmap.zxmapsdk.geojson.MultiLineString;
import com.zxmap.zxmapsdk.geojson.MultiPoint;
import com.zxmap.zxmapsdk.geojson.MultiPolygon;
import com.zxmap.zxmapsdk.geojson.Point;
import com.zxmap.zxmapsdk.geojson.Polygon;
import com.zxmap.zxmapsdk.style.layers.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A source holding GeoJSON features; the map's rendered-feature queries read them.
 */
public class GeoJsonSource extends Source {
    private FeatureCollection featureCollection = FeatureCollection.fromFeatures(new ArrayList<Feature>());

    public GeoJsonSource(String id) {
        super(id);
    }

    public GeoJsonSource(String id, Feature feature) {
        super(id);
        setGeoJson(feature);
    }

    /**
     * {@code geoJson} is GeoJSON text: a FeatureCollection, a Feature or a bare geometry. Text that
     * is null or not valid GeoJSON leaves the source empty.
     */
    public GeoJsonSource(String id, String geoJson) {
        super(id);
        featureCollection = parse(geoJson);
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        this.featureCollection = featureCollection != null ? featureCollection
                : FeatureCollection.fromFeatures(new ArrayList<Feature>());
    }

    public void setGeoJson(Feature feature) {
        this.featureCollection = FeatureCollection.fromFeatures(
                feature == null ? new ArrayList<Feature>() : Collections.singletonList(feature));
    }

    /** The features of this source that pass {@code filter} (all of them for null). */
    public List<Feature> querySourceFeatures(Filter.Statement filter) {
        List<Feature> result = new ArrayList<>();
        for (Feature f : featureCollection.getFeatures()) {
            if (filter == null || filter.matches(f)) {
                result.add(f);
            }
        }
        return result;
    }

    private static FeatureCollection parse(String geoJson) {
        List<Feature> features = new ArrayList<>();
        if (geoJson == null) {
            return FeatureCollection.fromFeatures(features);
        }
        try {
            JsonElement element = new JsonParser().parse(geoJson);
            if (!element.isJsonObject()) {
                return FeatureCollection.fromFeatures(features);
            }
            JsonObject object = element.getAsJsonObject();
            JsonElement typeElement = object.get("type");
            String type = typeElement != null && typeElement.isJsonPrimitive() ? typeElement.getAsString() : "";
            if ("FeatureCollection".equals(type)) {
                return FeatureCollection.fromJson(geoJson);
            }
            if ("Feature".equals(type)) {
                features.add(Feature.fromJson(geoJson));
            } else {
                Geometry geometry = geometry(type, geoJson);
                if (geometry != null) {
                    features.add(Feature.fromGeometry(geometry));
                }
            }
        } catch (RuntimeException e) {
            features.clear();
        }
        return FeatureCollection.fromFeatures(features);
    }

    private static Geometry geometry(String type, String json) {
        switch (type) {
            case "Point":
                return Point.fromJson(json);
            case "MultiPoint":
                return MultiPoint.fromJson(json);
            case "LineString":
                return LineString.fromJson(json);
            case "MultiLineString":
                return MultiLineString.fromJson(json);
            case "Polygon":
                return Polygon.fromJson(json);
            case "MultiPolygon":
                return MultiPolygon.fromJson(json);
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        return "GeoJsonSource[id=" + getId() + ", features=" + featureCollection.getFeatures().size() + "]";
    }
}
