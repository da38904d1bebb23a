// Part of the stand-in for the app's HTTP backend (see BackendServer.java), which does not exist here.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The apiv4.do methods of the periphery search and the surveys, with their seed data under their own keys in data.json
 * (peripheryHot, peripheryTypes, surveys). A survey's files are served under both hosts the app loads them from.
 */
final class SurveyMethods {

    static final String[] FILE_HOSTS = {"server.example/zhsq_business", "survey-server.example/survey_business"};

    private SurveyMethods() {
    }

    static void register(BackendServer s) {
        s.methods.put("getPeripheryPublicList", new BackendServer.Method(true, c -> s.db.get("peripheryHot")));
        s.methods.put("getPeripheryList", new BackendServer.Method(true, c -> s.db.get("peripheryTypes")));
        s.methods.put("getSurveyList", new BackendServer.Method(true, c -> page(s, c)));
        s.methods.put("deleteSurveyData", new BackendServer.Method(true, c -> {
            s.db.getAsJsonArray("surveys").remove(own(s, c, c.p("id")));
            c.message = "删除成功";
            return null;
        }));
        s.methods.put("uploadFile", new BackendServer.Method(true, c -> upload(s, c)));
        s.methods.put("sendSurveyInfo", new BackendServer.Method(true, c -> add(s, c)));
        // upload.do carries method=uploadFile in its query, so it goes through the same dispatch
        s.routes.put("backend.example/zhsq_business/app/upload.do", s::api);
        s.db.add("surveyUploads", new JsonArray());
        for (JsonElement survey : s.db.getAsJsonArray("surveys")) {
            for (JsonElement f : survey.getAsJsonObject().getAsJsonArray("files")) {
                String path = BackendServer.str(f.getAsJsonObject(), "path");
                try {
                    serve(s, path, Files.readAllBytes(s.files.resolve(FILE_HOSTS[0] + path)));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }

    /** The user's surveys, newest first, one page of "rows"; total is the number of pages. */
    static Object page(BackendServer s, BackendServer.Call c) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("surveys")) {
            if (e.getAsJsonObject().get("userid").getAsInt() == c.user.get("id").getAsInt()) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("addTime").getAsLong(), a.get("addTime").getAsLong()));
        int page = Math.max(1, number(c, "page")), rows = Math.max(1, number(c, "rows"));
        JsonObject result = new JsonObject();
        result.add("list", s.gson.toJsonTree(mine.subList(Math.min(mine.size(), (page - 1) * rows), Math.min(mine.size(), page * rows))));
        result.addProperty("total", (mine.size() + rows - 1) / rows);
        return result;
    }

    /** The multipart part "file" of type 1 (image) or 2 (recording), kept in memory; gives its id. */
    static Object upload(BackendServer s, BackendServer.Call c) {
        String type = c.exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            throw new BackendServer.ApiError(BackendServer.ERR_PARAM, "请以 multipart 上传文件");
        }
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        int head = body.indexOf("name=\"file\"");
        int start = body.indexOf("\r\n\r\n", head) + 4;
        int end = body.indexOf("\r\n" + boundary, start);
        if (head < 0 || start < 4 || end < 0) {
            throw new BackendServer.ApiError(BackendServer.ERR_PARAM, "缺少上传的文件");
        }
        if (end == start) {
            throw new BackendServer.ApiError(BackendServer.ERR_PARAM, "上传的文件为空");
        }
        if (!c.p("type").equals("1") && !c.p("type").equals("2")) {
            throw new BackendServer.ApiError(BackendServer.ERR_PARAM, "文件类型错误");
        }
        String name = new String(body.substring(head, start).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        name = name.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
        JsonArray uploads = s.db.getAsJsonArray("surveyUploads");
        String id = "u" + (uploads.size() + 1);
        JsonObject file = new JsonObject();
        file.addProperty("id", id);
        file.addProperty("userid", c.user.get("id").getAsInt());
        file.addProperty("type", Integer.parseInt(c.p("type")));
        file.addProperty("path", "/upload/" + id + name.substring(Math.max(0, name.lastIndexOf('.'))));
        file.addProperty("point", c.p("point"));
        uploads.add(file);
        serve(s, BackendServer.str(file, "path"), body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        return result;
    }

    /** A new survey of the user's uploaded files (fileids, comma-joined) and its description. */
    static Object add(BackendServer s, BackendServer.Call c) {
        JsonArray files = new JsonArray();
        for (String id : c.p("fileids").split(",")) {
            JsonObject found = null;
            for (JsonElement e : s.db.getAsJsonArray("surveyUploads")) {
                JsonObject f = e.getAsJsonObject();
                if (BackendServer.str(f, "id").equals(id) && f.get("userid").equals(c.user.get("id"))) {
                    found = f;
                }
            }
            if (found == null) {
                throw new BackendServer.ApiError(BackendServer.ERR_PARAM, "附件不存在：" + id);
            }
            JsonObject file = new JsonObject();
            file.add("type", found.get("type"));
            file.add("path", found.get("path"));
            file.add("point", found.get("point"));
            files.add(file);
        }
        int max = 0;
        for (JsonElement e : s.db.getAsJsonArray("surveys")) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject survey = new JsonObject();
        survey.addProperty("id", String.valueOf(max + 1));
        survey.add("userid", c.user.get("id"));
        survey.addProperty("descript", c.p("descript"));
        survey.addProperty("remark", c.p("remark"));
        survey.addProperty("addTime", String.valueOf(System.currentTimeMillis() / 1000));
        survey.add("files", files);
        s.db.getAsJsonArray("surveys").add(survey);
        c.message = "添加成功";
        return null;
    }

    /** The user's survey with this id. */
    static JsonObject own(BackendServer s, BackendServer.Call c, String id) {
        for (JsonElement e : s.db.getAsJsonArray("surveys")) {
            JsonObject survey = e.getAsJsonObject();
            if (BackendServer.str(survey, "id").equals(id) && survey.get("userid").equals(c.user.get("id"))) {
                return survey;
            }
        }
        throw new BackendServer.ApiError(BackendServer.ERR_NOT_FOUND, "踏勘记录不存在");
    }

    static int number(BackendServer.Call c, String key) {
        try {
            return Integer.parseInt(c.p(key));
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(BackendServer.ERR_PARAM, "参数错误：" + key);
        }
    }

    /** Serves the bytes at the path under the survey file hosts. */
    static void serve(BackendServer s, String path, byte[] bytes) {
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        for (String host : FILE_HOSTS) {
            s.routes.put(host + path, c -> BackendServer.send(c, 200, type, bytes));
        }
    }
}
