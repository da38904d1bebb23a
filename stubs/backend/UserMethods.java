package backend;

import java.util.HashMap;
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
    }

    /** Checks the request's smscode against the code sent to its phone, which is used up either way. */
    static void checkSmsCode(BackendServer.Call c) {
        String expected = SMS_CODES.remove(c.p("phone"));
        if (expected == null || !expected.equals(c.p("smscode"))) {
            throw new BackendServer.ApiError(BackendServer.ERR_CAPTCHA, "短信验证码错误或已失效");
        }
    }
}
