// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.zxmap.zxmapsdk.annotations.BaseMarkerViewOptions;
import com.zxmap.zxmapsdk.annotations.Marker;
import com.zxmap.zxmapsdk.annotations.MarkerView;
import com.zxmap.zxmapsdk.annotations.MarkerViewManager;
import com.zxmap.zxmapsdk.camera.CameraPosition;
import com.zxmap.zxmapsdk.camera.CameraUpdate;
import com.zxmap.zxmapsdk.geojson.Feature;
import com.zxmap.zxmapsdk.geojson.Geometry;
import com.zxmap.zxmapsdk.geojson.JtsGeometries;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.geometry.LatLngBounds;
import com.zxmap.zxmapsdk.style.layers.Filter;
import com.zxmap.zxmapsdk.style.layers.Layer;
import com.zxmap.zxmapsdk.style.sources.GeoJsonSource;
import com.zxmap.zxmapsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The map a MapView hands out. It draws nothing; it keeps the state callers read back:
 * <ul>
 * <li>styles: named groups of layers and sources read from a style document (see StyleLoader),
 * in order; a load reports to the OnStyleLoadedListener through the main looper;</li>
 * <li>layers (bottom to top) and sources by id; adding an id that is already there throws, as a
 * renderer does; removing a missing id does nothing;</li>
 * <li>images, the camera (moves apply at once, also "animated" ones, and call the
 * OnCameraMoveListener), UI settings, markers with their info windows and marker views;</li>
 * <li>rendered-feature queries over the GeoJSON sources of visible layers, through the
 * Projection.</li>
 * </ul>
 * The MapView turns taps and long presses into the click listeners' calls.
 */
public class ZXMap {
    private static final double MAX_ZOOM = 22;
    private static final double MAX_TILT = 60;
    private static final double MAX_LATITUDE = 85.05112878;
    private static final float POINT_QUERY_TOLERANCE_PX = 5f;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Projection projection;
    private final UiSettings uiSettings = new UiSettings();
    private final MarkerViewManager markerViewManager;
    private final GeometryFactory geometryFactory = new GeometryFactory();

    private final List<Style> styles = new ArrayList<>();
    private final List<Layer> layers = new ArrayList<>();
    private final List<Source> sources = new ArrayList<>();
    private final Map<String, Bitmap> images = new LinkedHashMap<>();
    private final List<Marker> markers = new ArrayList<>();

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private boolean cameraPlaced;
    private double minZoom = 0;

    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnCameraMoveListener onCameraMoveListener;
    private final List<OnCameraMoveListener> onCameraMoveListeners = new ArrayList<>();
    private OnStyleLoadedListener onStyleLoadedListener;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean allowConcurrentMultipleOpenInfoWindows;

    ZXMap(MapView mapView) {
        this.mapView = mapView;
        this.projection = new Projection(this);
        this.markerViewManager = new MarkerViewManager(this, mapView);
    }

    // ---------------------------------------------------------------- styles

    /**
     * Loads the style document at {@code url} (synchronously) as the top-most style
     * {@code styleId}; an id already on the map is reloaded in its place. The listener hears of
     * it through the main looper.
     */
    public void addStyle(String url, String styleId) {
        loadStyle(url, styleId, null);
    }

    /** Loads a style below the style {@code beforeStyleId} (on top when that style is not there). */
    public void insertStyle(String url, String styleId, String beforeStyleId) {
        loadStyle(url, styleId, beforeStyleId);
    }

    /** Removes the style with its layers and sources. */
    public void removeStyle(String styleId) {
        Style style = findStyle(styleId);
        if (style == null) {
            return;
        }
        styles.remove(style);
        for (String layerId : new ArrayList<>(style.layerIds)) {
            Layer layer = findLayer(layerId);
            if (layer != null) {
                layers.remove(layer);
            }
        }
        for (String sourceId : style.sourceIds) {
            Source source = findSource(sourceId);
            if (source != null) {
                sources.remove(source);
            }
        }
    }

    public boolean isStyleExist(String styleId) {
        return findStyle(styleId) != null;
    }

    /**
     * The layer ids of the style {@code id}; when no style has exactly that id, those of every
     * style whose id starts with it (so "base_style" gives the base map's layers). Never null.
     */
    public List<String> getLayerIdsById(String id) {
        List<String> result = new ArrayList<>();
        if (id == null) {
            return result;
        }
        Style exact = findStyle(id);
        if (exact != null) {
            result.addAll(exact.layerIds);
            return result;
        }
        for (Style style : styles) {
            if (style.id.startsWith(id)) {
                result.addAll(style.layerIds);
            }
        }
        return result;
    }

    private void loadStyle(String url, final String styleId, String beforeStyleId) {
        if (styleId == null) {
            return;
        }
        int styleIndex = -1;
        Style old = findStyle(styleId);
        if (old != null) {
            styleIndex = styles.indexOf(old);
            removeStyle(styleId);
        } else if (beforeStyleId != null && findStyle(beforeStyleId) != null) {
            styleIndex = styles.indexOf(findStyle(beforeStyleId));
        }
        final Style style = new Style(styleId, url);
        if (styleIndex < 0) {
            styles.add(style);
        } else {
            styles.add(styleIndex, style);
        }
        // The new layers go just below the first layer of the styles that follow it.
        int layerIndex = -1;
        for (int i = styles.indexOf(style) + 1; i < styles.size() && layerIndex < 0; i++) {
            layerIndex = firstLayerIndex(styles.get(i));
        }
        String error = null;
        try {
            Set<String> layerIds = new HashSet<>();
            for (Layer layer : layers) {
                layerIds.add(layer.getId());
            }
            Set<String> sourceIds = new HashSet<>();
            for (Source source : sources) {
                sourceIds.add(source.getId());
            }
            StyleLoader.Loaded loaded = StyleLoader.load(url, styleId, layerIds, sourceIds);
            for (Source source : loaded.sources) {
                sources.add(source);
                style.sourceIds.add(source.getId());
            }
            int at = layerIndex < 0 ? layers.size() : Math.min(layerIndex, layers.size());
            for (Layer layer : loaded.layers) {
                layers.add(at++, layer);
                style.layerIds.add(layer.getId());
            }
            if (!cameraPlaced && loaded.center != null) {
                applyCamera(new CameraPosition(loaded.center, loaded.zoom, loaded.pitch, loaded.bearing));
            }
        } catch (Exception e) {
            error = "Style " + styleId + " could not be loaded from " + url + ": " + e.getMessage();
        }
        final String loadError = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnStyleLoadedListener listener = onStyleLoadedListener;
                if (listener == null || !styles.contains(style)) {
                    return;
                }
                if (loadError == null) {
                    listener.onStyleLoaded(styleId);
                } else {
                    listener.onLoadError(loadError);
                }
            }
        });
    }

    private int firstLayerIndex(Style style) {
        for (int i = 0; i < layers.size(); i++) {
            if (style.layerIds.contains(layers.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    private Style findStyle(String styleId) {
        for (Style style : styles) {
            if (style.id.equals(styleId)) {
                return style;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- layers and sources

    public void addLayer(Layer layer) {
        addLayerAt(layer, layers.size());
    }

    public void addLayerAt(Layer layer, int index) {
        if (layer == null) {
            return;
        }
        if (findLayer(layer.getId()) != null) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
        layers.add(Math.max(0, Math.min(index, layers.size())), layer);
    }

    public boolean isLayerExist(String layerId) {
        return findLayer(layerId) != null;
    }

    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public Layer removeLayer(String layerId) {
        Layer layer = findLayer(layerId);
        if (layer != null) {
            layers.remove(layer);
            for (Style style : styles) {
                style.layerIds.remove(layerId);
            }
        }
        return layer;
    }

    public Layer removeLayer(Layer layer) {
        return layer == null ? null : removeLayer(layer.getId());
    }

    public void addSource(Source source) {
        if (source == null) {
            return;
        }
        if (findSource(source.getId()) != null) {
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.add(source);
    }

    public List<Source> getSources() {
        return new ArrayList<>(sources);
    }

    public Source removeSource(String sourceId) {
        Source source = findSource(sourceId);
        if (source != null) {
            sources.remove(source);
            for (Style style : styles) {
                style.sourceIds.remove(sourceId);
            }
        }
        return source;
    }

    public Source removeSource(Source source) {
        return source == null ? null : removeSource(source.getId());
    }

    private Layer findLayer(String layerId) {
        for (Layer layer : layers) {
            if (layer.getId().equals(layerId)) {
                return layer;
            }
        }
        return null;
    }

    private Source findSource(String sourceId) {
        for (Source source : sources) {
            if (source.getId().equals(sourceId)) {
                return source;
            }
        }
        return null;
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public void removeImage(String name) {
        images.remove(name);
    }

    // ---------------------------------------------------------------- queries

    /** Features of the given layers (all when none are named) within a few pixels of the point. */
    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        return queryRenderedFeatures(coordinates, null, layerIds);
    }

    public List<Feature> queryRenderedFeatures(PointF coordinates, Filter.Statement filter, String... layerIds) {
        float t = POINT_QUERY_TOLERANCE_PX;
        return query(new RectF(coordinates.x - t, coordinates.y - t, coordinates.x + t, coordinates.y + t), filter, layerIds);
    }

    /**
     * Features of the given layers (all when none are named) whose geometry meets the screen box:
     * visible layers in zoom range, their filter applied, GeoJSON sources only. Top-most layer
     * first; within a layer, later features first.
     */
    public List<Feature> queryRenderedFeatures(RectF coordinates, String... layerIds) {
        return queryRenderedFeatures(coordinates, null, layerIds);
    }

    public List<Feature> queryRenderedFeatures(RectF coordinates, Filter.Statement filter, String... layerIds) {
        return query(coordinates, filter, layerIds);
    }

    private List<Feature> query(RectF box, Filter.Statement filter, String[] layerIds) {
        List<Feature> result = new ArrayList<>();
        if (box == null) {
            return result;
        }
        float left = Math.min(box.left, box.right);
        float right = Math.max(box.left, box.right);
        float top = Math.min(box.top, box.bottom);
        float bottom = Math.max(box.top, box.bottom);
        if (right - left < 1f) {
            float c = (left + right) / 2f;
            left = c - 0.5f;
            right = c + 0.5f;
        }
        if (bottom - top < 1f) {
            float c = (top + bottom) / 2f;
            top = c - 0.5f;
            bottom = c + 0.5f;
        }
        PointF[] corners = {new PointF(left, top), new PointF(right, top), new PointF(right, bottom), new PointF(left, bottom)};
        Coordinate[] ring = new Coordinate[5];
        for (int i = 0; i < 4; i++) {
            LatLng latLng = projection.fromScreenLocation(corners[i]);
            ring[i] = new Coordinate(latLng.getLongitude(), latLng.getLatitude());
        }
        ring[4] = ring[0];
        com.vividsolutions.jts.geom.Geometry area = geometryFactory.createPolygon(geometryFactory.createLinearRing(ring), null);

        Set<String> wanted = layerIds == null || layerIds.length == 0 ? null : new HashSet<>(Arrays.asList(layerIds));
        double zoom = cameraPosition.zoom;
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if (wanted != null && !wanted.contains(layer.getId())) {
                continue;
            }
            if ("none".equals(layer.getVisibility().value) || zoom < layer.getMinZoom() || zoom >= layer.getMaxZoom()) {
                continue;
            }
            Source source = layer.getSourceId() == null ? null : findSource(layer.getSourceId());
            if (!(source instanceof GeoJsonSource)) {
                continue;
            }
            List<Feature> features = ((GeoJsonSource) source).querySourceFeatures(layer.getFilter());
            for (int j = features.size() - 1; j >= 0; j--) {
                Feature feature = features.get(j);
                if (filter != null && !filter.matches(feature)) {
                    continue;
                }
                if (meets(JtsGeometries.parts(feature.getGeometry()), area)) {
                    result.add(feature);
                }
            }
        }
        return result;
    }

    private static boolean meets(List<com.vividsolutions.jts.geom.Geometry> parts, com.vividsolutions.jts.geom.Geometry area) {
        for (com.vividsolutions.jts.geom.Geometry part : parts) {
            try {
                if (part.intersects(area)) {
                    return true;
                }
            } catch (RuntimeException e) {
                if (part.getEnvelopeInternal().intersects(area.getEnvelopeInternal())) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        applyUpdate(update);
    }

    /** Applied at once; no animation is run. */
    public void animateCamera(CameraUpdate update) {
        applyUpdate(update);
    }

    /** Applied at once; no animation is run. */
    public void animateCamera(CameraUpdate update, int durationMs) {
        applyUpdate(update);
    }

    /** Applied at once; no animation is run. */
    public void easeCamera(CameraUpdate update, int durationMs) {
        applyUpdate(update);
    }

    /** Lowest zoom the camera may take; a lower current zoom is raised at once. */
    public void setMinZoomPreference(double minZoom) {
        this.minZoom = Math.max(0, Math.min(minZoom, MAX_ZOOM));
        if (cameraPosition.zoom < this.minZoom) {
            applyCamera(new CameraPosition(null, this.minZoom, Double.NaN, Double.NaN));
        }
    }

    /**
     * The camera that shows the bounds inside the padding (left, top, right, bottom, in pixels):
     * the largest zoom that fits, the centre shifted by the padding. Bearing and tilt are kept.
     */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        int l = 0, t = 0, r = 0, b = 0;
        if (padding != null && padding.length >= 4) {
            l = padding[0];
            t = padding[1];
            r = padding[2];
            b = padding[3];
        }
        double centerLat = (bounds.getLatNorth() + bounds.getLatSouth()) / 2;
        double centerLng = (bounds.getLonEast() + bounds.getLonWest()) / 2;
        double cos = Math.max(0.01, Math.cos(Math.toRadians(centerLat)));
        double availableWidth = Math.max(1, width() - l - r);
        double availableHeight = Math.max(1, height() - t - b);
        double perDegree = projection.pixelsPerDegree(0);
        double spanX = (bounds.getLonEast() - bounds.getLonWest()) * perDegree;
        double spanY = (bounds.getLatNorth() - bounds.getLatSouth()) * perDegree / cos;
        double zoom;
        if (spanX <= 0 && spanY <= 0) {
            zoom = cameraPosition.zoom;
        } else {
            double fit = Math.min(spanX > 0 ? availableWidth / spanX : Double.MAX_VALUE,
                    spanY > 0 ? availableHeight / spanY : Double.MAX_VALUE);
            zoom = Math.log(fit) / Math.log(2);
        }
        zoom = Math.max(minZoom, Math.min(MAX_ZOOM, zoom));
        double scale = projection.pixelsPerDegree(zoom);
        double targetLng = centerLng - ((l - r) / 2.0) / scale;
        double targetLat = centerLat + ((t - b) / 2.0) * cos / scale;
        return new CameraPosition(new LatLng(targetLat, targetLng), zoom, Double.NaN, Double.NaN);
    }

    private void applyUpdate(CameraUpdate update) {
        if (update != null) {
            applyCamera(update.getCameraPosition(this));
        }
    }

    private void applyCamera(CameraPosition update) {
        if (update == null) {
            return;
        }
        CameraPosition current = cameraPosition;
        LatLng target = update.target != null ? update.target : current.target;
        if (update.target != null) {
            cameraPlaced = true;
        }
        double zoom = Double.isNaN(update.zoom) ? current.zoom : update.zoom;
        double tilt = Double.isNaN(update.tilt) ? current.tilt : update.tilt;
        double bearing = Double.isNaN(update.bearing) ? current.bearing : update.bearing;
        zoom = Math.max(minZoom, Math.min(MAX_ZOOM, zoom));
        tilt = Math.max(0, Math.min(MAX_TILT, tilt));
        bearing = ((bearing % 360) + 360) % 360;
        double latitude = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, target.getLatitude()));
        double longitude = target.getLongitude();
        if (longitude < -180 || longitude > 180) {
            longitude = ((longitude + 180) % 360 + 360) % 360 - 180;
        }
        cameraPosition = new CameraPosition(new LatLng(latitude, longitude), zoom, tilt, bearing);
        markerViewManager.update(); // marker views follow the camera
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
        for (OnCameraMoveListener listener : onCameraMoveListeners) {
            listener.onCameraMove();
        }
    }

    /** A drag on the MapView: the map follows the finger. */
    void panBy(float dx, float dy) {
        LatLng target = projection.fromScreenLocation(new PointF(width() / 2f - dx, height() / 2f - dy));
        applyCamera(new CameraPosition(target, Double.NaN, Double.NaN, Double.NaN));
    }

    int width() {
        int w = mapView.getWidth();
        return w > 0 ? w : displayMetrics().widthPixels;
    }

    int height() {
        int h = mapView.getHeight();
        return h > 0 ? h : displayMetrics().heightPixels;
    }

    float density() {
        float d = displayMetrics().density;
        return d > 0 ? d : 1f;
    }

    private DisplayMetrics displayMetrics() {
        return mapView.getContext().getResources().getDisplayMetrics();
    }

    // ---------------------------------------------------------------- listeners

    public void setOnMapClickListener(@Nullable OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(@Nullable OnMapLongClickListener listener) {
        this.onMapLongClickListener = listener;
    }

    public void setOnCameraMoveListener(@Nullable OnCameraMoveListener listener) {
        this.onCameraMoveListener = listener;
    }

    /** A further camera-move listener, beside the one setOnCameraMoveListener sets. */
    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListeners.add(listener);
    }

    public void setOnStyleLoadListener(@Nullable OnStyleLoadedListener listener) {
        this.onStyleLoadedListener = listener;
    }

    /** A tap on the MapView: open info windows close, then the click listener gets the point. */
    void onTap(PointF point) {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.hideInfoWindow();
        }
        OnMapClickListener listener = onMapClickListener;
        if (listener != null) {
            listener.onMapClick(projection.fromScreenLocation(point));
        }
    }

    void onLongPress(PointF point) {
        OnMapLongClickListener listener = onMapLongClickListener;
        if (listener != null) {
            listener.onMapLongClick(projection.fromScreenLocation(point));
        }
    }

    // ---------------------------------------------------------------- markers

    public MarkerViewManager getMarkerViewManager() {
        return markerViewManager;
    }

    /** Adds the marker the options describe ({@code options.getMarker()}) and returns it. */
    public MarkerView addMarker(BaseMarkerViewOptions options) {
        if (options == null) {
            return null;
        }
        MarkerView marker = options.getMarker();
        if (marker == null) {
            return null;
        }
        if (!markers.contains(marker)) {
            markers.add(marker);
        }
        markerViewManager.addMarkerView(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        if (marker == null) {
            return;
        }
        markers.remove(marker);
        marker.hideInfoWindow();
        if (marker instanceof MarkerView) {
            markerViewManager.removeMarkerView((MarkerView) marker);
        }
    }

    /** Removes every marker, with its info window and view. */
    public void removeAnnotations() {
        for (Marker marker : new ArrayList<>(markers)) {
            removeMarker(marker);
        }
    }

    /** Opens the marker's info window (closing the others unless several may be open). */
    public void selectMarker(Marker marker) {
        if (marker == null || !markers.contains(marker)) {
            return;
        }
        if (!allowConcurrentMultipleOpenInfoWindows) {
            for (Marker other : markers) {
                if (other != marker) {
                    other.hideInfoWindow();
                }
            }
        }
        marker.showInfoWindow(this, mapView);
    }

    public void deselectMarker(Marker marker) {
        if (marker != null) {
            marker.hideInfoWindow();
        }
    }

    public void setInfoWindowAdapter(@Nullable InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    /** Used by the stand-in's own code (Marker.showInfoWindow). */
    @Nullable
    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setAllowConcurrentMultipleOpenInfoWindows(boolean allow) {
        this.allowConcurrentMultipleOpenInfoWindows = allow;
    }

    // ---------------------------------------------------------------- nested types

    private static final class Style {
        final String id;
        final String url;
        final List<String> layerIds = new ArrayList<>();
        final List<String> sourceIds = new ArrayList<>();

        Style(String id, String url) {
            this.id = id;
            this.url = url;
        }
    }

    public interface OnMapClickListener {
        void onMapClick(@NonNull LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(@NonNull LatLng point);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    /** Told when a style added with addStyle/insertStyle has loaded, or why it could not. */
    public interface OnStyleLoadedListener {
        void onStyleLoaded(String styleId);

        void onLoadError(String errorMsg);
    }

    public interface InfoWindowAdapter {
        @Nullable
        View getInfoWindow(@NonNull Marker marker);
    }

    /** Makes the view of every marker of type {@code U}. */
    public abstract static class MarkerViewAdapter<U extends MarkerView> {
        private final Context context;

        public MarkerViewAdapter(Context context) {
            this.context = context;
        }

        @Nullable
        public abstract View getView(@NonNull U marker, @Nullable View convertView, @NonNull ViewGroup parent);
    }
}
