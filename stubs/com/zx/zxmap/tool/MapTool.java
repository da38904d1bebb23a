// Stand-in for the unavailable com.zx.zxmap map helper library, written from the app's calls;
// it works through the (also stand-in) com.zxmap.zxmapsdk map, which draws nothing.
package com.zx.zxmap.tool;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.zxmap.zxmapsdk.camera.CameraPosition;
import com.zxmap.zxmapsdk.camera.CameraUpdateFactory;
import com.zxmap.zxmapsdk.geojson.Feature;
import com.zxmap.zxmapsdk.geojson.FeatureCollection;
import com.zxmap.zxmapsdk.geojson.Geometry;
import com.zxmap.zxmapsdk.geojson.JtsGeometries;
import com.zxmap.zxmapsdk.geojson.LineString;
import com.zxmap.zxmapsdk.geojson.MultiLineString;
import com.zxmap.zxmapsdk.geojson.MultiPoint;
import com.zxmap.zxmapsdk.geojson.MultiPolygon;
import com.zxmap.zxmapsdk.geojson.Point;
import com.zxmap.zxmapsdk.geojson.Polygon;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.geometry.LatLngBounds;
import com.zxmap.zxmapsdk.maps.ZXMap;
import com.zxmap.zxmapsdk.style.layers.BackgroundLayer;
import com.zxmap.zxmapsdk.style.layers.CircleLayer;
import com.zxmap.zxmapsdk.style.layers.FillLayer;
import com.zxmap.zxmapsdk.style.layers.Filter;
import com.zxmap.zxmapsdk.style.layers.Layer;
import com.zxmap.zxmapsdk.style.layers.LineLayer;
import com.zxmap.zxmapsdk.style.layers.PropertyFactory;
import com.zxmap.zxmapsdk.style.layers.PropertyValue;
import com.zxmap.zxmapsdk.style.layers.SymbolLayer;
import com.zxmap.zxmapsdk.style.sources.GeoJsonSource;
import com.zxmap.zxmapsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.List;

/**
 * Everyday map operations on a ZXMap:
 * <ul>
 * <li>{@link #setStyleAlpha}: the opacity of every layer of a style;</li>
 * <li>{@link #cameraMapT}: the camera tilt (2D at 0, 3D at 60);</li>
 * <li>{@link #filter}: the "local view" filter of an area; a feature is in area C when its
 * property qxdm (district), xzjdm (town) or sqcdm (community) equals C;</li>
 * <li>{@link #drawArea}: the outline of an area as layer "area_layer" (source "area_source"),
 * with the camera fitted to it;</li>
 * <li>{@link #doLocation}: the device location from Android's LocationManager (last known fix,
 * then updates while resumed), shown as layer "location_layer" (source "location_source"); the
 * camera goes to the first fix;</li>
 * <li>{@link #getCenterPointFromGeoJson}: the centre of a GeoJSON geometry.</li>
 * </ul>
 */
public class MapTool {
    private static final String AREA_SOURCE = "area_source";
    private static final String AREA_LAYER = "area_layer";
    private static final String LOCATION_SOURCE = "location_source";
    private static final String LOCATION_LAYER = "location_layer";
    private static final double LOCATION_ZOOM = 15;
    private static final int AREA_PADDING_PX = 50;

    private final Context context;
    private final ZXMap zxMap;
    private final GeometryFactory geometryFactory = new GeometryFactory();
    private boolean locating;
    private Location location;
    private boolean moveToNextFix;
    private boolean listening;
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            showLocation(location);
        }
    };

    public MapTool(Context context, ZXMap zxMap) {
        this.context = context;
        this.zxMap = zxMap;
    }

    /** Sets the opacity (0..1) of every layer of the style. */
    public void setStyleAlpha(String styleId, float alpha) {
        if (zxMap == null || styleId == null || !zxMap.isStyleExist(styleId)) {
            return;
        }
        Float opacity = Math.max(0f, Math.min(1f, alpha));
        List<String> ids = zxMap.getLayerIdsById(styleId);
        for (Layer layer : zxMap.getLayers()) {
            if (!ids.contains(layer.getId())) {
                continue;
            }
            for (String name : opacityProperties(layer)) {
                layer.setProperties(new PropertyValue<>(name, opacity));
            }
        }
    }

    private static String[] opacityProperties(Layer layer) {
        if (layer instanceof FillLayer) {
            return new String[]{"fill-opacity"};
        }
        if (layer instanceof LineLayer) {
            return new String[]{"line-opacity"};
        }
        if (layer instanceof CircleLayer) {
            return new String[]{"circle-opacity", "circle-stroke-opacity"};
        }
        if (layer instanceof SymbolLayer) {
            return new String[]{"icon-opacity", "text-opacity"};
        }
        if (layer instanceof BackgroundLayer) {
            return new String[]{"background-opacity"};
        }
        return new String[]{"raster-opacity"};
    }

    /** Tilts the camera (degrees; the map keeps it between 0 and 60). */
    public void cameraMapT(double tilt) {
        if (zxMap == null) {
            return;
        }
        zxMap.easeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().tilt(tilt).build()), 500);
    }

    /** The filter that keeps the features of the area (null for no area code). */
    public Filter.Statement filter(String areaCode) {
        if (TextUtils.isEmpty(areaCode)) {
            return null;
        }
        return Filter.any(Filter.eq("qxdm", areaCode), Filter.eq("xzjdm", areaCode), Filter.eq("sqcdm", areaCode));
    }

    /**
     * Draws the area's outline from {@code ring} ([lng, lat] pairs; when it has fewer than two
     * points, from the GeoJSON geometry) and fits the camera to the area (the whole GeoJSON
     * geometry when it can be read, else the ring).
     */
    public void drawArea(String areaCode, String geojson, List<List<Double>> ring) {
        if (zxMap == null) {
            return;
        }
        List<double[]> points = new ArrayList<>();
        if (ring != null) {
            for (Object item : ring) {
                if (item instanceof List && ((List<?>) item).size() >= 2
                        && ((List<?>) item).get(0) instanceof Number && ((List<?>) item).get(1) instanceof Number) {
                    List<?> pair = (List<?>) item;
                    points.add(new double[]{((Number) pair.get(0)).doubleValue(), ((Number) pair.get(1)).doubleValue()});
                }
            }
        }
        Geometry area = parseGeometry(geojson);
        Geometry outline;
        if (points.size() >= 2) {
            double[] first = points.get(0);
            double[] last = points.get(points.size() - 1);
            if (points.size() > 2 && (first[0] != last[0] || first[1] != last[1])) {
                points.add(first);
            }
            outline = LineString.fromCoordinates(points.toArray(new double[0][]));
        } else {
            outline = area;
        }
        if (outline == null) {
            return;
        }
        Feature feature = Feature.fromGeometry(outline);
        feature.addStringProperty("areacode", areaCode);
        zxMap.removeLayer(AREA_LAYER);
        zxMap.removeSource(AREA_SOURCE);
        zxMap.addSource(new GeoJsonSource(AREA_SOURCE, feature));
        zxMap.addLayer(new LineLayer(AREA_LAYER, AREA_SOURCE).withProperties(
                PropertyFactory.lineColor(Color.RED),
                PropertyFactory.lineWidth(2f)));

        List<LatLng> extent = new ArrayList<>();
        com.vividsolutions.jts.geom.Geometry jts = area != null ? jtsOf(geojson) : JtsGeometries.of(outline);
        if (jts != null && !jts.isEmpty()) {
            Envelope envelope = jts.getEnvelopeInternal();
            extent.add(new LatLng(envelope.getMinY(), envelope.getMinX()));
            extent.add(new LatLng(envelope.getMaxY(), envelope.getMaxX()));
        }
        if (!extent.isEmpty()) {
            LatLngBounds bounds = new LatLngBounds.Builder().includes(extent).build();
            zxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, AREA_PADDING_PX), 1000);
        }
    }

    /** The centroid of the GeoJSON (a point inside it when a polygon's centroid falls outside); null if unreadable. */
    public LatLng getCenterPointFromGeoJson(String geojson) {
        com.vividsolutions.jts.geom.Geometry jts = jtsOf(geojson);
        if (jts == null || jts.isEmpty()) {
            return null;
        }
        com.vividsolutions.jts.geom.Point center = jts.getCentroid();
        try {
            if (jts.getDimension() == 2 && !jts.contains(center)) {
                center = jts.getInteriorPoint();
            }
        } catch (RuntimeException e) {
            // keep the centroid
        }
        if (center == null || center.isEmpty()) {
            return null;
        }
        return new LatLng(center.getY(), center.getX());
    }

    /** Locates the device: the last known fix now, later fixes while the tool is resumed. */
    public void doLocation() {
        locating = true;
        moveToNextFix = true;
        Location last = lastKnownLocation();
        if (last != null) {
            showLocation(last);
        }
        startUpdates();
    }

    public void onResume() {
        if (locating) {
            startUpdates();
        }
    }

    public void onPause() {
        stopUpdates();
    }

    private LocationManager locationManager() {
        return context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private Location lastKnownLocation() {
        LocationManager manager = locationManager();
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location;
                try {
                    location = manager.getLastKnownLocation(provider);
                } catch (RuntimeException e) {
                    continue;
                }
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (RuntimeException e) {
            return best;
        }
        return best;
    }

    private void startUpdates() {
        LocationManager manager = locationManager();
        if (manager == null || listening) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, 2000L, 1f, locationListener, Looper.getMainLooper());
                    listening = true;
                }
            } catch (RuntimeException e) {
                // no permission or no such provider: only the last known fix is used
            }
        }
    }

    private void stopUpdates() {
        LocationManager manager = locationManager();
        if (manager != null && listening) {
            try {
                manager.removeUpdates(locationListener);
            } catch (RuntimeException e) {
                // nothing to remove
            }
        }
        listening = false;
    }

    /** The last device location shown, or null before the first fix. */
    public Location getLocation() {
        return location;
    }

    private void showLocation(Location location) {
        if (zxMap == null || location == null) {
            return;
        }
        this.location = location;
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        Feature feature = Feature.fromGeometry(Point.fromCoordinates(new double[]{latLng.getLongitude(), latLng.getLatitude()}));
        GeoJsonSource source = null;
        for (Source s : zxMap.getSources()) {
            if (LOCATION_SOURCE.equals(s.getId()) && s instanceof GeoJsonSource) {
                source = (GeoJsonSource) s;
            }
        }
        if (source == null) {
            zxMap.removeSource(LOCATION_SOURCE);
            zxMap.addSource(new GeoJsonSource(LOCATION_SOURCE, feature));
        } else {
            source.setGeoJson(feature);
        }
        if (!zxMap.isLayerExist(LOCATION_LAYER)) {
            zxMap.addLayer(new CircleLayer(LOCATION_LAYER, LOCATION_SOURCE).withProperties(
                    PropertyFactory.circleColor(Color.rgb(0x1E, 0x88, 0xE5)),
                    PropertyFactory.circleOpacity(0.9f)));
        }
        if (moveToNextFix) {
            moveToNextFix = false;
            double zoom = Math.max(zxMap.getCameraPosition().zoom, LOCATION_ZOOM);
            zxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), 1000);
        }
    }

    // ------------------------------------------------------------ GeoJSON helpers

    private static Geometry parseGeometry(String geojson) {
        List<Geometry> all = parseAll(geojson);
        return all.isEmpty() ? null : all.get(0);
    }

    /** All geometries of the GeoJSON text as one JTS geometry, or null. */
    private com.vividsolutions.jts.geom.Geometry jtsOf(String geojson) {
        List<com.vividsolutions.jts.geom.Geometry> parts = new ArrayList<>();
        for (Geometry g : parseAll(geojson)) {
            com.vividsolutions.jts.geom.Geometry jts = JtsGeometries.of(g);
            if (jts != null) {
                parts.add(jts);
            }
        }
        return parts.isEmpty() ? null : geometryFactory.buildGeometry(parts);
    }

    /** The geometries of GeoJSON text (a geometry, a Feature or a FeatureCollection). */
    private static List<Geometry> parseAll(String geojson) {
        List<Geometry> result = new ArrayList<>();
        if (TextUtils.isEmpty(geojson)) {
            return result;
        }
        try {
            JsonElement element = new JsonParser().parse(geojson);
            if (!element.isJsonObject()) {
                return result;
            }
            JsonObject object = element.getAsJsonObject();
            String type = object.has("type") ? object.get("type").getAsString() : "";
            switch (type) {
                case "FeatureCollection":
                    for (Feature f : FeatureCollection.fromJson(geojson).getFeatures()) {
                        if (f.getGeometry() != null) {
                            result.add(f.getGeometry());
                        }
                    }
                    break;
                case "Feature":
                    Geometry g = Feature.fromJson(geojson).getGeometry();
                    if (g != null) {
                        result.add(g);
                    }
                    break;
                case "Point":
                    result.add(Point.fromJson(geojson));
                    break;
                case "MultiPoint":
                    result.add(MultiPoint.fromJson(geojson));
                    break;
                case "LineString":
                    result.add(LineString.fromJson(geojson));
                    break;
                case "MultiLineString":
                    result.add(MultiLineString.fromJson(geojson));
                    break;
                case "Polygon":
                    result.add(Polygon.fromJson(geojson));
                    break;
                case "MultiPolygon":
                    result.add(MultiPolygon.fromJson(geojson));
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            result.clear();
        }
        return result;
    }

}
