// Part of the stand-in for the app's HTTP backend (see BackendServer.java), which does not exist here.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Locale;

/** The apiv4.do methods of the map tools: identify, details, overview, panoramas, navigation, with their seed data under their own keys in data.json. */
final class MapToolMethods {

    private MapToolMethods() {
    }

    static void register(BackendServer s) {
        s.methods.put("queryOnlineByUuid", new BackendServer.Method(true, c -> identify(s, c.p("mapguid"))));
        s.methods.put("getContentInfo", new BackendServer.Method(true, c -> contentInfo(s, c)));
        s.methods.put("getSurveyInfo", new BackendServer.Method(true, c -> {
            JsonElement items = s.db.getAsJsonObject("areaOverviews").get(c.p("areacode"));
            return items == null ? new JsonArray() : items;
        }));
        s.methods.put("getScenicInfo", new BackendServer.Method(true, c -> {
            JsonElement scenic = s.db.getAsJsonObject("scenics").get(c.p("wyid"));
            if (scenic == null) {
                throw new BackendServer.ApiError(BackendServer.ERR_NOT_FOUND, "未找到景点信息");
            }
            return scenic;
        }));
        // The map layers' GeoJSON, one document per layer, from the features' records.
        for (JsonElement e : s.db.getAsJsonArray("mapFeatures")) {
            String layer = BackendServer.str(e.getAsJsonObject(), "layer");
            s.routes.put("business.example/zhsq_business/serviceMap/geojson/" + layer + ".json", c -> s.sendJson(c, 200, layer(s, layer)));
        }
        s.routes.put("restapi.amap.com/v3/assistant/coordinate/convert", c -> amap(s, c));
        s.routes.put("api.map.baidu.com/geoconv/v1/", c -> baidu(s, c));
        s.routes.put("apis.map.qq.com/ws/coord/v1/translate", c -> tencent(s, c));
    }

    /**
     * A feature by mapguid, or a search place (layer "place") by its uuid: its record as
     * {"_type", "_source"} JSON text and its layer's field labels.
     */
    static Object identify(BackendServer s, String mapguid) {
        JsonObject feature = BackendServer.find(s.db.getAsJsonArray("mapFeatures"), "mapguid", mapguid);
        JsonObject place = feature == null ? BackendServer.find(s.db.getAsJsonArray("searchPlaces"), "uuid", mapguid) : null;
        if (feature == null && place == null) {
            throw new BackendServer.ApiError(BackendServer.ERR_NOT_FOUND, "未找到要素");
        }
        JsonObject source = (feature != null ? feature : place).deepCopy();
        String layer = feature != null ? source.remove("layer").getAsString() : "place";
        JsonObject data = new JsonObject();
        data.addProperty("_type", layer);
        data.add("_source", source);
        JsonObject bean = new JsonObject();
        bean.addProperty("data", data.toString());
        bean.add("layerType", s.db.getAsJsonObject("mapLayers").get(layer));
        return bean;
    }

    static Object contentInfo(BackendServer s, BackendServer.Call c) {
        for (JsonElement e : s.db.getAsJsonArray("contentPages")) {
            JsonObject page = e.getAsJsonObject();
            if (c.p("hybsm").equals(BackendServer.str(page, "hybsm")) && c.p("mulubm").equals(BackendServer.str(page, "mulubm"))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("path", BackendServer.str(page, "path") + "?mapguid=" + c.p("mapguid"));
                return bean;
            }
        }
        throw new BackendServer.ApiError(BackendServer.ERR_NOT_FOUND, "暂无图文内容");
    }

    /** The features of a layer as a FeatureCollection; every field but the geometry is a property. */
    static JsonObject layer(BackendServer s, String layer) {
        JsonArray features = new JsonArray();
        for (JsonElement e : s.db.getAsJsonArray("mapFeatures")) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            if (layer.equals(BackendServer.str(record, "layer"))) {
                JsonObject feature = new JsonObject();
                feature.addProperty("type", "Feature");
                feature.add("geometry", record.remove("geojson"));
                feature.add("properties", record);
                features.add(feature);
            }
        }
        JsonObject collection = new JsonObject();
        collection.addProperty("type", "FeatureCollection");
        collection.add("features", features);
        return collection;
    }

    // ---------------------------------------------------------------- coordinate conversion

    /** Amap: locations "lng,lat|lng,lat", coordsys gps (WGS-84) or autonavi; answers "lng,lat;lng,lat" in GCJ-02. */
    static void amap(BackendServer s, BackendServer.Call c) throws IOException {
        JsonObject reply = new JsonObject();
        StringBuilder out = new StringBuilder();
        String sys = c.p("coordsys").isEmpty() ? "autonavi" : c.p("coordsys");
        try {
            // The stub accepts only the coordsys values gps and autonavi and gives INVALID_PARAMS
            // for baidu and mapbar, which Amap's convert service also converts. It never reads a
            // key parameter, unlike Amap's web service, which rejects a request that carries no
            // valid key.
            if (!sys.equals("gps") && !sys.equals("autonavi")) {
                throw new IllegalArgumentException();
            }
            for (String pair : c.p("locations").split("\\|")) {
                double[] p = point(pair, false);
                if (sys.equals("gps")) {
                    p = wgsToGcj(p);
                }
                out.append(out.length() > 0 ? ";" : "").append(String.format(Locale.ROOT, "%.6f,%.6f", p[0], p[1]));
            }
            reply.addProperty("status", "1");
            reply.addProperty("info", "ok");
            reply.addProperty("infocode", "10000");
            reply.addProperty("locations", out.toString());
        } catch (IllegalArgumentException e) {
            reply.addProperty("status", "0");
            reply.addProperty("info", "INVALID_PARAMS");
            reply.addProperty("infocode", "20000");
        }
        s.sendJson(c, 200, reply);
    }

    /** Baidu geoconv: coords "lng,lat;lng,lat", from 1 (WGS-84), 3 (GCJ-02) or 5 (BD-09), to 3 or 5. */
    static void baidu(BackendServer s, BackendServer.Call c) throws IOException {
        JsonObject reply = new JsonObject();
        String from = c.p("from").isEmpty() ? "1" : c.p("from");
        String to = c.p("to").isEmpty() ? "5" : c.p("to");
        // Only sources 1, 3 and 5 pass in the stub, while Baidu geoconv also converts from other
        // coordinate types. No ak parameter is checked, unlike Baidu, which refuses a request
        // without one.
        if (!from.matches("[135]")) {
            reply.addProperty("status", 21);
            reply.addProperty("message", "from非法");
        } else if (!to.matches("[35]")) {
            reply.addProperty("status", 22);
            reply.addProperty("message", "to非法");
        } else {
            try {
                JsonArray result = new JsonArray();
                for (String pair : c.p("coords").split(";")) {
                    double[] p = point(pair, false);
                    p = from.equals("1") ? wgsToGcj(p) : from.equals("5") ? bdToGcj(p) : p;
                    p = to.equals("5") ? gcjToBd(p) : p;
                    JsonObject xy = new JsonObject();
                    xy.addProperty("x", p[0]);
                    xy.addProperty("y", p[1]);
                    result.add(xy);
                }
                reply.addProperty("status", 0);
                reply.add("result", result);
            } catch (IllegalArgumentException e) {
                reply.addProperty("status", 24);
                reply.addProperty("message", "coords格式非法");
            }
        }
        s.sendJson(c, 200, reply);
    }

    /** Tencent translate: locations "lat,lng;lat,lng", type 1 (GPS), 3 (Baidu) or 5 (Tencent, as is); answers GCJ-02. */
    static void tencent(BackendServer s, BackendServer.Call c) throws IOException {
        JsonObject reply = new JsonObject();
        String type = c.p("type").isEmpty() ? "5" : c.p("type");
        try {
            // Only types 1, 3 and 5 pass in the stub, while Tencent's translate service also
            // accepts other source types. The key parameter, which Tencent requires, is never read
            // here.
            if (!type.matches("[135]")) {
                throw new IllegalArgumentException();
            }
            JsonArray locations = new JsonArray();
            for (String pair : c.p("locations").split(";")) {
                double[] p = point(pair, true);
                p = type.equals("1") ? wgsToGcj(p) : type.equals("3") ? bdToGcj(p) : p;
                JsonObject latLng = new JsonObject();
                latLng.addProperty("lat", p[1]);
                latLng.addProperty("lng", p[0]);
                locations.add(latLng);
            }
            reply.addProperty("status", 0);
            reply.addProperty("message", "query ok");
            reply.add("locations", locations);
        } catch (IllegalArgumentException e) {
            reply.addProperty("status", 310);
            reply.addProperty("message", "请求参数信息有误");
        }
        s.sendJson(c, 200, reply);
    }

    /** "a,b" as {lng, lat} (latFirst: "lat,lng"); throws IllegalArgumentException when malformed or out of range. */
    static double[] point(String pair, boolean latFirst) {
        String[] parts = pair.split(",");
        if (parts.length != 2) {
            throw new IllegalArgumentException(pair);
        }
        double a = Double.parseDouble(parts[0].trim()), b = Double.parseDouble(parts[1].trim());
        double lng = latFirst ? b : a, lat = latFirst ? a : b;
        if (!(Math.abs(lng) <= 180 && Math.abs(lat) <= 90)) {
            throw new IllegalArgumentException(pair);
        }
        return new double[]{lng, lat};
    }

    static final double A = 6378245.0;
    static final double EE = 0.00669342162296594323;
    static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** WGS-84 to GCJ-02 (the national offset; none outside China). */
    static double[] wgsToGcj(double[] p) {
        double lng = p[0], lat = p[1];
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return p;
        }
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lng + dLng, lat + dLat};
    }

    /** GCJ-02 to BD-09. */
    static double[] gcjToBd(double[] p) {
        double z = Math.sqrt(p[0] * p[0] + p[1] * p[1]) + 0.00002 * Math.sin(p[1] * X_PI);
        double theta = Math.atan2(p[1], p[0]) + 0.000003 * Math.cos(p[0] * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    /** BD-09 to GCJ-02. */
    static double[] bdToGcj(double[] p) {
        double x = p[0] - 0.0065, y = p[1] - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }
}
