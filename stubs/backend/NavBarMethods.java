// Part of the stand-in for the app's HTTP backend (see BackendServer.java), which does not exist here.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The apiv4.do methods of the nav-bar tools and the statistics table, with their seed data under
 * "topics", "statistics" and "tableDetails" in data.json.
 */
final class NavBarMethods {

    private NavBarMethods() {
    }

    static void register(BackendServer s) {
        s.methods.put("getTopicList", new BackendServer.Method(true, c -> s.db.get("topics")));
        s.methods.put("getStatisticsData", new BackendServer.Method(true, c -> statisticsItems(s, c)));
        s.methods.put("getStatisticsInfo", new BackendServer.Method(true, c -> statisticsInfo(s, c)));
        s.methods.put("getTableDetail", new BackendServer.Method(true, c -> tableDetail(s, c)));
    }

    /** The statistics indicators whose name contains the keyword (all for none). */
    static JsonArray statisticsItems(BackendServer s, BackendServer.Call c) {
        JsonArray items = new JsonArray();
        for (JsonElement e : s.db.getAsJsonArray("statistics")) {
            JsonObject item = e.getAsJsonObject();
            if (BackendServer.str(item, "target").contains(c.p("keyword"))) {
                JsonObject bean = new JsonObject();
                bean.add("targetId", item.get("targetId"));
                bean.add("target", item.get("target"));
                items.add(bean);
            }
        }
        return items;
    }

    /**
     * Per requested indicator, the features inside the polygon (WKT "POLYGON((lng lat, ...))")
     * counted and summed by their kind: {id: {listorder: [kinds], kind: {fields, fieldsName,
     * data: {doc_count, field: sum}}}}. Counts are strings, as the app compares them with "0".
     */
    static JsonObject statisticsInfo(BackendServer s, BackendServer.Call c) {
        List<double[]> ring = parsePolygon(c.p("geometry"));
        List<String> ids = Arrays.asList(c.p("ids").split(","));
        JsonObject result = new JsonObject();
        for (JsonElement e : s.db.getAsJsonArray("statistics")) {
            JsonObject item = e.getAsJsonObject();
            if (!ids.contains(BackendServer.str(item, "targetId"))) {
                continue;
            }
            String[] fields = BackendServer.str(item, "fields").split(",");
            JsonObject byKind = new JsonObject();
            JsonArray order = new JsonArray();
            byKind.add("listorder", order);
            for (JsonElement f : item.getAsJsonArray("features")) {
                JsonObject feature = f.getAsJsonObject();
                String kind = BackendServer.str(feature, "type");
                if (!byKind.has(kind)) {
                    order.add(kind);
                    JsonObject data = new JsonObject();
                    data.addProperty("doc_count", "0");
                    for (String field : fields) {
                        data.addProperty(field, 0);
                    }
                    JsonObject group = new JsonObject();
                    group.add("fields", item.get("fields"));
                    group.add("fieldsName", item.get("fieldsName"));
                    group.add("data", data);
                    byKind.add(kind, group);
                }
                if (inside(feature.get("lng").getAsDouble(), feature.get("lat").getAsDouble(), ring)) {
                    JsonObject data = byKind.getAsJsonObject(kind).getAsJsonObject("data");
                    data.addProperty("doc_count", String.valueOf(data.get("doc_count").getAsInt() + 1));
                    for (String field : fields) {
                        data.addProperty(field, data.get(field).getAsDouble() + feature.get(field).getAsDouble());
                    }
                }
            }
            result.add(BackendServer.str(item, "targetId"), byKind);
        }
        return result;
    }

    /** The ring of a WKT polygon as [lng, lat] pairs; an ApiError when it has fewer than 3 corners. */
    static List<double[]> parsePolygon(String wkt) {
        List<double[]> ring = new ArrayList<>();
        String body = wkt.replaceAll("(?i)^\\s*POLYGON\\s*\\(\\(|\\)\\)\\s*$", "");
        try {
            for (String pair : body.split(",")) {
                String[] xy = pair.trim().split("\\s+");
                ring.add(new double[]{Double.parseDouble(xy[0]), Double.parseDouble(xy[1])});
            }
        } catch (RuntimeException e) {
            ring.clear();
        }
        if (ring.size() < 3) {
            throw new BackendServer.ApiError(BackendServer.ERR_PARAM, "统计范围无效");
        }
        return ring;
    }

    /** Ray casting: whether the point lies inside the ring. */
    static boolean inside(double x, double y, List<double[]> ring) {
        boolean in = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            double[] a = ring.get(i), b = ring.get(j);
            if ((a[1] > y) != (b[1] > y) && x < (b[0] - a[0]) * (y - a[1]) / (b[1] - a[1]) + a[0]) {
                in = !in;
            }
        }
        return in;
    }

    /**
     * The table of each requested data id for the area: {dataId: {areaId: {year: [years],
     * year: [{name, areaName, year, macroDataInfolist: [{mKey, mValue}]}]}}}; a data id without
     * figures for the area has an empty object, an unknown one is left out.
     */
    static JsonObject tableDetail(BackendServer s, BackendServer.Call c) {
        JsonObject tables = s.db.getAsJsonObject("tableDetails");
        JsonObject result = new JsonObject();
        for (String dataId : c.p("dataids").split(",")) {
            if (!tables.has(dataId)) {
                continue;
            }
            JsonObject table = tables.getAsJsonObject(dataId);
            JsonObject byArea = new JsonObject();
            JsonObject area = table.getAsJsonObject("areas").getAsJsonObject(c.p("areaid"));
            if (area != null) {
                JsonObject years = new JsonObject();
                JsonArray yearList = new JsonArray();
                years.add("year", yearList);
                for (Map.Entry<String, JsonElement> year : area.getAsJsonObject("years").entrySet()) {
                    yearList.add(year.getKey());
                    JsonArray values = new JsonArray();
                    for (Map.Entry<String, JsonElement> value : year.getValue().getAsJsonObject().entrySet()) {
                        JsonObject pair = new JsonObject();
                        pair.addProperty("mKey", value.getKey());
                        pair.add("mValue", value.getValue());
                        values.add(pair);
                    }
                    JsonObject bean = new JsonObject();
                    bean.add("name", table.get("name"));
                    bean.add("areaName", area.get("areaName"));
                    bean.addProperty("year", year.getKey());
                    bean.add("macroDataInfolist", values);
                    JsonArray beans = new JsonArray();
                    beans.add(bean);
                    years.add(year.getKey(), beans);
                }
                byArea.add(c.p("areaid"), years);
            }
            result.add(dataId, byArea);
        }
        return result;
    }
}
