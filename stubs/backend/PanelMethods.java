// Part of the stand-in for the app's HTTP backend (see BackendServer.java), which does not exist here.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The apiv4.do methods of the area, theme-menu and search panels and the data they open (files, pages), with their seed data under their own keys in data.json. */
final class PanelMethods {

    private PanelMethods() {
    }

    static void register(BackendServer s) {
        s.methods.put("queryAreaData", new BackendServer.Method(true, c -> children(s, c.p("areacode"))));
        s.methods.put("queryAreaDrawData", new BackendServer.Method(true, c -> s.gson.toJson(boundary(s, c.p("areacode")))));
        s.methods.put("getMenuHots", new BackendServer.Method(true, c -> s.db.get("menuHots")));
        s.methods.put("getDataInfoAllById", new BackendServer.Method(true, c -> details(s, c.p("hotcode"), c.p("areacode"))));
        s.methods.put("querySearch", new BackendServer.Method(true, c -> search(s, c)));
        s.methods.put("getFilePath", new BackendServer.Method(true, c -> files(s, c.p("dataid"), c.p("areaid"))));
        s.routes.put("app-server.example/business/fileCheck.do", c -> fileCheck(s, c));
    }

    // ---------------------------------------------------------------- areas

    static JsonObject area(BackendServer s, String code) {
        return BackendServer.find(s.db.getAsJsonArray("adminAreas"), "areacode", code);
    }

    /** The areas one level below the parent code ("-1" for the top level). */
    static List<JsonObject> children(BackendServer s, String parent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement a : s.db.getAsJsonArray("adminAreas")) {
            if (parent.equals(BackendServer.str(a.getAsJsonObject(), "parentid"))) {
                list.add(a.getAsJsonObject());
            }
        }
        return list;
    }

    /** 1 for the top level, then 2, 3, 4 for 6-, 9- and 12-digit codes. */
    static int level(JsonObject a) {
        return "-1".equals(BackendServer.str(a, "parentid")) ? 1 : BackendServer.str(a, "areacode").length() / 3;
    }

    static double[] point(String lngLat) {
        String[] p = lngLat.split(",");
        return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
    }

    /**
     * The area's drawing data: the outline of its record in the district layer (mapFeatures of layer
     * xzqh, xzqdm its code), whose mapguid queryOnlineByUuid answers, and its centre (xzzd); type 2
     * marks an administrative area.
     */
    static JsonObject boundary(BackendServer s, String code) {
        JsonObject a = area(s, code);
        JsonObject feature = BackendServer.find(s.db.getAsJsonArray("mapFeatures"), "xzqdm", code);
        if (a == null || feature == null) {
            throw new BackendServer.ApiError(BackendServer.ERR_NOT_FOUND, "没有该区域的边界数据");
        }
        double[] centre = point(BackendServer.str(a, "xzzd"));
        JsonArray coordinates = new JsonArray();
        coordinates.add(feature.getAsJsonObject("geojson").get("coordinates"));
        JsonObject geojson = new JsonObject();
        geojson.addProperty("type", "MultiPolygon");
        geojson.add("coordinates", coordinates);
        JsonArray geopoint = new JsonArray();
        geopoint.add(centre[0]);
        geopoint.add(centre[1]);
        JsonObject bean = new JsonObject();
        bean.addProperty("areacode", code);
        bean.addProperty("areaname", BackendServer.str(a, "areaname"));
        bean.addProperty("praentid", BackendServer.str(a, "parentid"));
        bean.addProperty("xzjb", String.valueOf(level(a)));
        bean.add("mapguid", feature.get("mapguid"));
        bean.addProperty("type", 2);
        bean.add("geopoint", geopoint);
        bean.add("geojson", geojson);
        return bean;
    }

    /** "重庆市" and the names of the area's ancestors below the top level. */
    static String address(BackendServer s, JsonObject a) {
        StringBuilder b = new StringBuilder();
        for (JsonObject p = area(s, BackendServer.str(a, "parentid")); p != null && level(p) > 1;
             p = area(s, BackendServer.str(p, "parentid"))) {
            b.insert(0, BackendServer.str(p, "areaname"));
        }
        return BackendServer.str(s.db.getAsJsonArray("adminAreas").get(0).getAsJsonObject(), "areaname") + b;
    }

    // ---------------------------------------------------------------- themes

    /** Whether a record limited to some areas ("areas": codes) is shown in the area: the area or one inside it. */
    static boolean inArea(JsonObject o, String areacode) {
        if (!o.has("areas")) {
            return true;
        }
        for (JsonElement code : o.getAsJsonArray("areas")) {
            if (areacode.startsWith(code.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The data tree of a hot item, or of all items of a hot group, as shown in the area. */
    static JsonArray details(BackendServer s, String code, String areacode) {
        JsonObject lists = s.db.getAsJsonObject("menuDetails");
        JsonArray nodes = new JsonArray();
        for (JsonElement category : s.db.getAsJsonArray("menuHots")) {
            for (JsonElement group : category.getAsJsonObject().getAsJsonArray("children")) {
                if (code.equals(BackendServer.str(group.getAsJsonObject(), "id"))) {
                    for (JsonElement hot : group.getAsJsonObject().getAsJsonArray("hot")) {
                        nodes.addAll(lists.getAsJsonArray(BackendServer.str(hot.getAsJsonObject(), "dataCode")));
                    }
                }
            }
        }
        if (lists.has(code)) {
            nodes.addAll(lists.getAsJsonArray(code));
        }
        JsonObject area = area(s, areacode);
        return shownIn(nodes, areacode, area == null ? "" : BackendServer.str(area, "areaname"));
    }

    /** Copies of the nodes shown in the area, with its code and, on their indicators, its name. */
    static JsonArray shownIn(JsonArray nodes, String areacode, String areaname) {
        JsonArray out = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            if (!inArea(n, areacode)) {
                continue;
            }
            n.addProperty("areacode", areacode);
            if (n.has("target")) {
                for (JsonElement t : n.getAsJsonArray("target")) {
                    t.getAsJsonObject().addProperty("areaname", areaname);
                }
            }
            if (n.has("children") && n.get("children").isJsonArray()) {
                n.add("children", shownIn(n.getAsJsonArray("children"), areacode, areaname));
            }
            out.add(n);
        }
        return out;
    }

    // ---------------------------------------------------------------- search

    /**
     * Records whose name holds the keyword, of the kind asked for (1 all, 2 data, 3 places):
     * areas (2, communities 6), data (4: the hot items as folders, the files and styles of their
     * trees), points (1, nearest to xzzd first) and shapes (5); one page of them.
     */
    static List<JsonObject> search(BackendServer s, BackendServer.Call c) {
        String key = c.p("keyword").toUpperCase();
        String type = c.p("type");
        String areacode = c.p("areacode");
        List<JsonObject> found = new ArrayList<>();
        if (!type.equals("2")) {
            for (JsonElement e : s.db.getAsJsonArray("adminAreas")) {
                JsonObject a = e.getAsJsonObject();
                if (level(a) > 1 && BackendServer.str(a, "areaname").contains(key)) {
                    JsonObject bean = new JsonObject();
                    bean.add("areacode", a.get("areacode"));
                    bean.add("areaname", a.get("areaname"));
                    bean.addProperty("address", address(s, a));
                    found.add(record(level(a) == 4 ? 6 : 2, "area", bean));
                }
            }
        }
        if (!type.equals("3")) {
            for (JsonElement category : s.db.getAsJsonArray("menuHots")) {
                for (JsonElement group : category.getAsJsonObject().getAsJsonArray("children")) {
                    for (JsonElement h : group.getAsJsonObject().getAsJsonArray("hot")) {
                        JsonObject hot = h.getAsJsonObject();
                        if (BackendServer.str(hot, "dataname").contains(key)) {
                            JsonObject folder = new JsonObject();
                            folder.add("id", hot.get("dataCode"));
                            folder.add("name", hot.get("dataname"));
                            folder.addProperty("datapath", "");
                            folder.addProperty("type", 0);
                            found.add(macro(c, folder));
                        }
                        dataFiles(c, key, details(s, BackendServer.str(hot, "dataCode"), areacode), found);
                    }
                }
            }
        }
        if (!type.equals("2")) {
            List<JsonObject> places = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("searchPlaces")) {
                if (BackendServer.str(e.getAsJsonObject(), "name").toUpperCase().contains(key)) {
                    places.add(e.getAsJsonObject());
                }
            }
            if (c.p("xzzd").contains(",")) {
                double[] from = point(c.p("xzzd"));
                places.sort(Comparator.comparingDouble(p -> p.has("geopoint") ? distance(from, p) : Double.MAX_VALUE));
            }
            for (JsonObject p : places) {
                found.add(p.has("geojson") ? record(5, "element", p) : record(1, "poi", p));
            }
        }
        int start = Math.max(0, Integer.parseInt(c.p("start")));
        int rows = Integer.parseInt(c.p("rows"));
        return found.subList(Math.min(start, found.size()), Math.min(start + rows, found.size()));
    }

    static double distance(double[] from, JsonObject place) {
        JsonArray p = place.getAsJsonArray("geopoint");
        return Math.hypot(p.get(0).getAsDouble() - from[0], p.get(1).getAsDouble() - from[1]);
    }

    static JsonObject record(int searchType, String key, JsonObject bean) {
        JsonObject r = new JsonObject();
        r.addProperty("searchType", searchType);
        r.add(key, bean);
        return r;
    }

    /** A data record of the area searched in; its year and fields are those of the data's first indicator. */
    static JsonObject macro(BackendServer.Call c, JsonObject data) {
        JsonObject m = new JsonObject();
        m.addProperty("areaCode", c.p("areacode"));
        m.addProperty("areaName", c.p("areaname"));
        m.add("name", data.get("name"));
        JsonObject target = data.has("target") ? data.getAsJsonArray("target").get(0).getAsJsonObject() : new JsonObject();
        m.addProperty("year", BackendServer.str(target, "year"));
        m.addProperty("filedsData", BackendServer.str(target, "cityTarget"));
        m.add("data", data);
        return record(4, "macro", m);
    }

    /** The nodes of a tree whose type has tens digit 2 (styles and files) and whose name holds the keyword. */
    static void dataFiles(BackendServer.Call c, String key, JsonArray nodes, List<JsonObject> found) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("type").getAsInt() / 10 == 2 && BackendServer.str(n, "name").contains(key)) {
                found.add(macro(c, n));
            }
            if (n.has("children") && n.get("children").isJsonArray()) {
                dataFiles(c, key, n.getAsJsonArray("children"), found);
            }
        }
    }

    // ---------------------------------------------------------------- files

    /** The zip files of a data item in the area: path under serviceMap/zip and title. */
    static List<JsonObject> files(BackendServer s, String dataId, String areacode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("dataFiles")) {
            JsonObject f = e.getAsJsonObject();
            if (dataId.equals(BackendServer.str(f, "dataId")) && inArea(f, areacode)) {
                list.add(f);
            }
        }
        return list;
    }

    /** fileCheck.do?md5=&path=: 304 when the md5 is that of the served file (leading zeros aside), else the file. */
    static void fileCheck(BackendServer s, BackendServer.Call c) throws IOException {
        Path base = s.files.resolve("app-server.example/business").normalize();
        Path file = base.resolve(c.p("path").replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(base) || !Files.isRegularFile(file)) {
            s.sendJson(c, 404, BackendServer.error(BackendServer.ERR_NOT_FOUND, "找不到文件：" + c.p("path")));
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        try {
            String md5 = new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)).toString(16);
            if (md5.equalsIgnoreCase(c.p("md5").replaceFirst("^0+", ""))) {
                c.exchange.sendResponseHeaders(304, -1);
                return;
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        BackendServer.send(c, 200, "application/zip", bytes);
    }
}
