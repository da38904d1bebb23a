// Part of the stand-in for the app's HTTP backend (see BackendServer.java), which does not exist here.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The apiv4.do methods of the user centre and the account screens, with their seed data under their own keys in data.json. */
final class UserMethods {

    /** Phone -> the SMS code last sent to it (a stand-in sends no SMS: it writes "sms <phone> <code>" to its output). */
    static final Map<String, String> SMS_CODES = new HashMap<>();

    private UserMethods() {
    }

    static void register(BackendServer s) {
        s.methods.put("sendCode", new BackendServer.Method(false, c -> {
            String phone = c.p("phone");
            if (!phone.matches("1[3-9]\\d{9}")) {
                throw new BackendServer.ApiError(BackendServer.ERR_PARAM, "手机号格式不正确");
            }
            String code = String.format("%06d", s.random.nextInt(1000000));
            SMS_CODES.put(phone, code);
            System.out.println("sms " + phone + " " + code);
            System.out.flush();
            c.message = "验证码已发送";
            return null;
        }));
        s.methods.put("bindPhone", new BackendServer.Method(true, c -> {
            checkSmsCode(c);
            c.user.addProperty("mobile", c.p("phone"));
            c.message = "绑定成功";
            return null;
        }));
        s.methods.put("getUserInfo", new BackendServer.Method(true, c -> {
            JsonObject bean = new JsonObject();
            bean.add("arId", c.user.get("id"));
            bean.addProperty("arLoginname", BackendServer.str(c.user, "loginname"));
            bean.addProperty("arTruename", BackendServer.str(c.user, "name"));
            bean.addProperty("arMobile", BackendServer.str(c.user, "mobile"));
            bean.addProperty("arEmail", BackendServer.str(c.user, "email"));
            bean.addProperty("arBranchName", BackendServer.str(c.user, "branchname"));
            bean.addProperty("arAreacode", BackendServer.str(c.user, "areacode"));
            bean.addProperty("arAreaname", BackendServer.str(c.user, "areaname"));
            return bean;
        }));
        s.methods.put("commitAdvice", new BackendServer.Method(true, c -> {
            JsonArray advices = s.db.getAsJsonArray("advices");
            JsonObject advice = new JsonObject();
            advice.addProperty("id", String.valueOf(advices.size() + 1));
            advice.add("userId", c.user.get("id"));
            advice.addProperty("addtime", System.currentTimeMillis() / 1000);
            advice.addProperty("suggest", c.p("suggest"));
            advice.addProperty("suggestReply", "");
            advices.add(advice);
            c.message = "提交成功";
            return null;
        }));
        s.methods.put("getHistoryList", new BackendServer.Method(true, c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement a : s.db.getAsJsonArray("advices")) {
                if (a.getAsJsonObject().get("userId").equals(c.user.get("id"))) {
                    mine.add(a.getAsJsonObject());
                }
            }
            mine.sort((a, b) -> Long.compare(b.get("addtime").getAsLong(), a.get("addtime").getAsLong()));
            int page = Integer.parseInt(c.p("page")), rows = Integer.parseInt(c.p("rows"));
            JsonObject bean = new JsonObject();
            // total is the number of pages: the app asks for more while its page is below it
            bean.addProperty("total", (mine.size() + rows - 1) / rows);
            bean.add("list", s.gson.toJsonTree(mine.subList(Math.min(mine.size(), (page - 1) * rows), Math.min(mine.size(), page * rows))));
            return bean;
        }));
        s.methods.put("getHistoryDetail", new BackendServer.Method(true, c -> {
            for (JsonElement a : s.db.getAsJsonArray("advices")) {
                if (c.p("id").equals(BackendServer.str(a.getAsJsonObject(), "id"))) {
                    return a;
                }
            }
            throw new BackendServer.ApiError(BackendServer.ERR_NOT_FOUND, "找不到该条意见");
        }));
        s.methods.put("sendUserAction", new BackendServer.Method(true, c -> {
            JsonObject data = s.gson.fromJson(c.p("data"), JsonObject.class);
            s.db.getAsJsonArray("userActions").add(data);
            System.out.println("useraction " + BackendServer.str(c.user, "id") + " logins=" + data.getAsJsonArray("logins").size()
                    + " searchs=" + data.getAsJsonArray("searchs").size() + " visits=" + data.getAsJsonArray("visits").size()
                    + " trajectory=" + data.getAsJsonArray("trajectory").size());
            System.out.flush();
            return null;
        }));
    }

    /** Checks the request's smscode against the code sent to its phone, which is used up either way. */
    static void checkSmsCode(BackendServer.Call c) {
        String expected = SMS_CODES.remove(c.p("phone"));
        if (expected == null || !expected.equals(c.p("smscode"))) {
            throw new BackendServer.ApiError(BackendServer.ERR_CAPTCHA, "短信验证码错误或已失效");
        }
    }
}
