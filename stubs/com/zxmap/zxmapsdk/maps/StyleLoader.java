// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.maps;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.style.layers.BackgroundLayer;
import com.zxmap.zxmapsdk.style.layers.CircleLayer;
import com.zxmap.zxmapsdk.style.layers.FillLayer;
import com.zxmap.zxmapsdk.style.layers.Filter;
import com.zxmap.zxmapsdk.style.layers.Layer;
import com.zxmap.zxmapsdk.style.layers.LineLayer;
import com.zxmap.zxmapsdk.style.layers.PropertyValue;
import com.zxmap.zxmapsdk.style.layers.SymbolLayer;
import com.zxmap.zxmapsdk.style.sources.GeoJsonSource;
import com.zxmap.zxmapsdk.style.sources.RasterSource;
import com.zxmap.zxmapsdk.style.sources.Source;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Reads a style document (http(s) URL, file: URL or file path) in the style-spec JSON form:
 * <pre>
 * { "version": 8, "center": [lng, lat], "zoom": z, "bearing": b, "pitch": p,
 *   "sources": { "&lt;id&gt;": { "type": "geojson", "data": &lt;GeoJSON object or URL&gt; }
 *              | { "type": "raster", "tiles": ["..."] or "url": "..." } | { "type": "vector", ... } },
 *   "layers": [ { "id", "type" (fill|line|circle|symbol|background|raster|...), "source",
 *                 "filter" (classic array form), "minzoom", "maxzoom", "layout", "paint" } ] }
 * </pre>
 * GeoJSON data given as a URL is fetched, relative to the style URL. Nothing else is fetched.
 * Ids already taken on the map get "@" + style id appended (and a number if still taken).
 */
final class StyleLoader {
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int READ_TIMEOUT_MS = 15000;

    static final class Loaded {
        final List<Layer> layers = new ArrayList<>();
        final List<Source> sources = new ArrayList<>();
        LatLng center;
        double zoom = Double.NaN;
        double bearing = Double.NaN;
        double pitch = Double.NaN;
    }

    private StyleLoader() {
    }

    static Loaded load(String url, String styleId, Set<String> takenLayerIds, Set<String> takenSourceIds)
            throws IOException {
        JsonElement parsed;
        try {
            parsed = new JsonParser().parse(fetch(url));
        } catch (RuntimeException e) {
            throw new IOException("Style at " + url + " is not JSON: " + e.getMessage(), e);
        }
        if (!parsed.isJsonObject()) {
            throw new IOException("Style at " + url + " is not a JSON object");
        }
        JsonObject root = parsed.getAsJsonObject();
        Loaded loaded = new Loaded();

        JsonArray center = array(root.get("center"));
        if (center != null && center.size() >= 2) {
            loaded.center = new LatLng(center.get(1).getAsDouble(), center.get(0).getAsDouble());
        }
        loaded.zoom = number(root.get("zoom"));
        loaded.bearing = number(root.get("bearing"));
        loaded.pitch = number(root.get("pitch"));

        Map<String, String> sourceIds = new HashMap<>();
        JsonElement sources = root.get("sources");
        if (sources != null && sources.isJsonObject()) {
            for (Entry<String, JsonElement> entry : sources.getAsJsonObject().entrySet()) {
                if (!entry.getValue().isJsonObject()) {
                    continue;
                }
                String id = unique(entry.getKey(), styleId, takenSourceIds);
                sourceIds.put(entry.getKey(), id);
                loaded.sources.add(source(id, entry.getValue().getAsJsonObject(), url));
            }
        }

        JsonArray layers = array(root.get("layers"));
        if (layers != null) {
            for (JsonElement element : layers) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject object = element.getAsJsonObject();
                String rawId = string(object.get("id"));
                if (rawId == null) {
                    continue;
                }
                String rawSource = string(object.get("source"));
                String sourceId = rawSource == null ? null
                        : (sourceIds.containsKey(rawSource) ? sourceIds.get(rawSource) : rawSource);
                Layer layer = layer(unique(rawId, styleId, takenLayerIds), string(object.get("type")), sourceId);
                properties(layer, object.get("layout"));
                properties(layer, object.get("paint"));
                if (object.has("filter")) {
                    layer.setFilter(filter(object.get("filter")));
                }
                double min = number(object.get("minzoom"));
                double max = number(object.get("maxzoom"));
                if (!Double.isNaN(min)) {
                    layer.setMinZoom((float) min);
                }
                if (!Double.isNaN(max)) {
                    layer.setMaxZoom((float) max);
                }
                loaded.layers.add(layer);
            }
        }
        return loaded;
    }

    private static String unique(String id, String styleId, Set<String> taken) {
        String result = id;
        if (taken.contains(result)) {
            result = id + "@" + styleId;
            int n = 2;
            while (taken.contains(result)) {
                result = id + "@" + styleId + "#" + n++;
            }
        }
        taken.add(result);
        return result;
    }

    private static Source source(String id, JsonObject object, String styleUrl) {
        String type = string(object.get("type"));
        if ("geojson".equals(type)) {
            JsonElement data = object.get("data");
            String text = null;
            if (data != null && data.isJsonObject()) {
                text = data.toString();
            } else if (data != null && data.isJsonPrimitive()) {
                try {
                    text = fetch(resolve(styleUrl, data.getAsString()));
                } catch (IOException e) {
                    text = null;
                }
            }
            return new GeoJsonSource(id, text);
        }
        if ("raster".equals(type) || "raster-dem".equals(type)) {
            String url = string(object.get("url"));
            JsonArray tiles = array(object.get("tiles"));
            if (url == null && tiles != null && tiles.size() > 0) {
                url = string(tiles.get(0));
            }
            return new RasterSource(id, url);
        }
        return new Source(id) {
        };
    }

    private static Layer layer(String id, String type, String sourceId) {
        if (type == null) {
            type = "";
        }
        switch (type) {
            case "fill":
                return new FillLayer(id, sourceId);
            case "line":
                return new LineLayer(id, sourceId);
            case "circle":
                return new CircleLayer(id, sourceId);
            case "symbol":
                return new SymbolLayer(id, sourceId);
            case "background":
                return new BackgroundLayer(id);
            default:
                return new Layer(id, sourceId) {
                };
        }
    }

    private static void properties(Layer layer, JsonElement group) {
        if (group == null || !group.isJsonObject()) {
            return;
        }
        for (Entry<String, JsonElement> entry : group.getAsJsonObject().entrySet()) {
            layer.setProperties(new PropertyValue<>(entry.getKey(), value(entry.getValue())));
        }
    }

    private static Object value(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            return literal(e.getAsJsonPrimitive());
        }
        if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            Object[] values = new Object[array.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = value(array.get(i));
            }
            return values;
        }
        return e.toString();
    }

    private static Object literal(JsonPrimitive p) {
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            return p.getAsDouble();
        }
        return p.getAsString();
    }

    /** A classic filter array (keys may also be written ["get", key] or ["geometry-type"]); null if unsupported. */
    static Filter.Statement filter(JsonElement element) {
        JsonArray a = array(element);
        if (a == null || a.size() == 0) {
            return null;
        }
        String op = string(a.get(0));
        if (op == null) {
            return null;
        }
        switch (op) {
            case "all":
            case "any":
            case "none": {
                Filter.Statement[] parts = new Filter.Statement[a.size() - 1];
                for (int i = 1; i < a.size(); i++) {
                    parts[i - 1] = filter(a.get(i));
                    if (parts[i - 1] == null) {
                        return null;
                    }
                }
                return op.equals("all") ? Filter.all(parts) : op.equals("any") ? Filter.any(parts) : Filter.none(parts);
            }
            case "has":
            case "!has": {
                String key = a.size() > 1 ? key(a.get(1)) : null;
                if (key == null) {
                    return null;
                }
                return op.equals("has") ? Filter.has(key) : Filter.notHas(key);
            }
            case "==":
            case "!=":
            case ">":
            case ">=":
            case "<":
            case "<=": {
                String key = a.size() > 2 ? key(a.get(1)) : null;
                if (key == null || !a.get(2).isJsonPrimitive()) {
                    return null;
                }
                Object v = literal(a.get(2).getAsJsonPrimitive());
                switch (op) {
                    case "==":
                        return Filter.eq(key, v);
                    case "!=":
                        return Filter.neq(key, v);
                    case ">":
                        return Filter.gt(key, v);
                    case ">=":
                        return Filter.gte(key, v);
                    case "<":
                        return Filter.lt(key, v);
                    default:
                        return Filter.lte(key, v);
                }
            }
            case "in":
            case "!in": {
                String key = a.size() > 1 ? key(a.get(1)) : null;
                if (key == null) {
                    return null;
                }
                Object[] values = new Object[a.size() - 2];
                for (int i = 2; i < a.size(); i++) {
                    if (!a.get(i).isJsonPrimitive()) {
                        return null;
                    }
                    values[i - 2] = literal(a.get(i).getAsJsonPrimitive());
                }
                return op.equals("in") ? Filter.in(key, values) : Filter.notIn(key, values);
            }
            default:
                return null;
        }
    }

    private static String key(JsonElement e) {
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        JsonArray expression = array(e);
        if (expression != null && expression.size() >= 1) {
            String name = string(expression.get(0));
            if ("get".equals(name) && expression.size() == 2) {
                return string(expression.get(1));
            }
            if ("geometry-type".equals(name)) {
                return "$type";
            }
        }
        return null;
    }

    private static JsonArray array(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    private static String string(JsonElement e) {
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static double number(JsonElement e) {
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return e.getAsDouble();
        }
        return Double.NaN;
    }

    static String resolve(String base, String location) {
        if (location.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") || location.startsWith("/")) {
            return location;
        }
        try {
            if (base.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
                return new URL(new URL(base), location).toString();
            }
        } catch (IOException e) {
            return location;
        }
        File parent = new File(base).getParentFile();
        return parent == null ? location : new File(parent, location).getPath();
    }

    static String fetch(String location) throws IOException {
        if (location == null || location.trim().isEmpty()) {
            throw new IOException("No url");
        }
        String lower = location.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code + " for " + location);
                }
                return read(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        }
        File file;
        try {
            file = lower.startsWith("file:") ? new File(URI.create(location)) : new File(location);
        } catch (IllegalArgumentException e) {
            throw new IOException("Unsupported url " + location, e);
        }
        return read(new FileInputStream(file));
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
