// Part of the stand-in for the app's HTTP backend (see BackendServer.java), which does not exist here.
package backend;

import com.google.gson.JsonObject;

/** The apiv4.do methods of registering, retrieving a password and turning a tourist into an account; register areas under "registerAreas" in data.json. */
final class AccountMethods {

    private AccountMethods() {
    }

    static void register(BackendServer s) {
        s.methods.put("getAreaRelief", new BackendServer.Method(false, c -> {
            JsonObject bean = new JsonObject();
            bean.add("areas", s.db.get("registerAreas"));
            return bean;
        }));
        s.methods.put("doRegister", new BackendServer.Method(false, c -> {
            JsonObject area = BackendServer.find(s.db.getAsJsonArray("registerAreas"), "areacode", c.p("areacode"));
            JsonObject branch = area == null ? null : BackendServer.find(area.getAsJsonArray("branchs"), "code", c.p("branch"));
            if (c.p("truename").trim().isEmpty() || branch == null) {
                throw new BackendServer.ApiError(BackendServer.ERR_PARAM, "请填写姓名并选择所属区域");
            }
            c.params.put("phone", c.p("mobile")); // the register form names the phone "mobile"
            checkNewAccount(s, c.p("mobile"), c.p("mobile"));
            UserMethods.checkSmsCode(c);
            JsonObject user = s.db.getAsJsonObject("tourist").deepCopy();
            user.addProperty("id", s.nextUserId());
            user.addProperty("areacode", c.p("areacode"));
            user.addProperty("areaname", BackendServer.str(area, "areaname"));
            user.addProperty("branch", c.p("branch"));
            user.addProperty("branchname", BackendServer.str(branch, "name"));
            user.addProperty("email", c.p("email"));
            user.addProperty("tel", c.p("tel"));
            user.addProperty("fax", c.p("fax"));
            setAccount(s, user, c.p("mobile"), c.p("truename").trim(), c);
            s.users().add(user);
            c.message = "注册成功";
            return null;
        }));
        s.methods.put("doRetrieve", new BackendServer.Method(false, c -> {
            JsonObject user = s.findAccount(c.p("phone"));
            if (user == null || !c.p("phone").equals(BackendServer.str(user, "mobile"))) {
                throw new BackendServer.ApiError(BackendServer.ERR_NOT_FOUND, "该手机号未注册");
            }
            UserMethods.checkSmsCode(c);
            user.remove("password");
            user.addProperty("pwdmd5", c.p("password"));
            c.message = "密码已重置";
            return null;
        }));
        s.methods.put("telModify", new BackendServer.Method(true, c -> {
            if (!BackendServer.isTourist(c.user)) {
                throw new BackendServer.ApiError(BackendServer.ERR_PARAM, "只有游客可以绑定为正式账号");
            }
            if (c.p("account").trim().isEmpty() || c.p("username").trim().isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.ERR_PARAM, "请填写账号和姓名");
            }
            checkNewAccount(s, c.p("account").trim(), c.p("phone"));
            UserMethods.checkSmsCode(c);
            c.user.remove("tourist");
            c.user.remove("touristE");
            setAccount(s, c.user, c.p("account").trim(), c.p("username").trim(), c);
            c.message = "绑定成功";
            return null;
        }));
    }

    /** The login name and the phone must be free among the accounts. */
    private static void checkNewAccount(BackendServer s, String loginName, String phone) {
        if (s.findAccount(loginName) != null || s.findAccount(phone) != null) {
            throw new BackendServer.ApiError(BackendServer.ERR_PARAM, "该账号或手机号已注册");
        }
    }

    /** Makes the user an account: login name, name, mobile, the password's MD5 and fresh credentials. */
    private static void setAccount(BackendServer s, JsonObject user, String loginName, String name, BackendServer.Call c) {
        user.addProperty("loginname", loginName);
        user.addProperty("name", name);
        user.addProperty("mobile", c.p("phone"));
        user.addProperty("pwdmd5", c.p("password"));
        user.addProperty("code", s.hex(8));
        user.addProperty("salt", s.hex(3));
    }
}
