// Stand-in for the app's HTTP backend (backend.example and the other hosts the code names), which
// does not exist: a small server that keeps its state in memory, seeded from data.json.
// It answers direct requests (path only, taken as backend.example) and requests sent through it as an
// HTTP proxy (absolute URIs, dispatched by host and path). Issued captcha and SMS codes are written
// to standard output, one line each ("captcha <session> <code>", "sms <phone> <code>").
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class BackendServer {

    static final int OK = 20000;
    static final int ERR_PARAM = 10001;
    static final int ERR_CAPTCHA = 10101;
    static final int ERR_PASSWORD = 10102;
    static final int ERR_SESSION = 10112;
    static final int ERR_NOT_FOUND = 10404;
    static final int ERR_SERVER = 10500;

    static final String API_PATH = "/zhsq_business/app/apiv4.do";

    /** One request as the handlers see it. */
    static final class Call {
        final HttpExchange exchange;
        final String host;
        final String path;
        final Map<String, String> params;
        final byte[] body;
        /** The account or tourist whose code/e the request carried (methods that need them). */
        JsonObject user;
        /** The envelope's message on success. */
        String message = "操作成功";

        Call(HttpExchange exchange, String host, String path, Map<String, String> params, byte[] body) {
            this.exchange = exchange;
            this.host = host;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        /** A parameter, or "" when absent. */
        String p(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        /** The value of a cookie in the Cookie headers, or "". */
        String cookie(String name) {
            List<String> headers = exchange.getRequestHeaders().get("Cookie");
            if (headers == null) {
                return "";
            }
            for (String header : headers) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                        return pair.substring(eq + 1).trim();
                    }
                }
            }
            return "";
        }
    }

    /** A failed API call: the envelope's error code and message. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An apiv4.do method: returns the envelope's data, or throws ApiError. */
    interface Handler {
        Object handle(Call c);
    }

    /** A method handler, and whether the request must carry valid code/e credentials. */
    record Method(boolean auth, Handler handler) {
    }

    /** A host + path: writes the whole response. */
    interface Route {
        void handle(Call c) throws IOException;
    }

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    /** All state, seeded from the data file. */
    final JsonObject db;
    /** Files served as they are, by host and path: files/<host>/<path> beside the data file. */
    final Path files;
    /** Captcha session id -> code. */
    final Map<String, String> captchas = new HashMap<>();
    /** "host" + "path" -> route. */
    final Map<String, Route> routes = new HashMap<>();
    /** apiv4.do method name -> handler. */
    final Map<String, Method> methods = new HashMap<>();

    BackendServer(JsonObject seed, Path files) {
        db = seed;
        this.files = files;
        for (JsonElement u : users()) {
            JsonObject user = u.getAsJsonObject();
            if (user.has("password")) {
                user.addProperty("pwdmd5", md5(str(user, "password")));
            }
        }

        routes.put("backend.example" + API_PATH, this::api);
        routes.put("business.example" + API_PATH, this::api);
        routes.put("backend.example/zhsq_business/app/captcha.do", this::captcha);

        methods.put("login", new Method(false, this::login));
        methods.put("touristLogin", new Method(false, this::touristLogin));
        methods.put("getMapUrls", new Method(true, c -> db.get("baseMaps")));
        methods.put("getVersionInfo", new Method(true, this::versionInfo));
        methods.put("getPushData", new Method(true, this::pushData));
        PanelMethods.register(this);
        NavBarMethods.register(this);
        MapToolMethods.register(this);
        SurveyMethods.register(this);
        UserMethods.register(this);
        AccountMethods.register(this);
    }

    // ---------------------------------------------------------------- routes

    /** apiv4.do: dispatch by the method parameter, check credentials, wrap the reply. */
    void api(Call c) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            Object data;
            synchronized (this) {
                Method m = methods.get(c.p("method"));
                if (m == null) {
                    throw new ApiError(ERR_NOT_FOUND, "未知的接口方法：" + c.p("method"));
                }
                if (m.auth() && (c.user = authUser(c.p("code"), c.p("e"))) == null) {
                    throw new ApiError(ERR_SESSION, "登录失效，请重新登录");
                }
                data = m.handler().handle(c);
            }
            reply.addProperty("code", OK);
            reply.addProperty("message", c.message);
            reply.add("data", gson.toJsonTree(data));
        } catch (ApiError err) {
            reply.addProperty("code", err.code);
            reply.addProperty("message", err.getMessage());
        }
        sendJson(c, 200, reply);
    }

    /** A PNG of a fresh 4-digit code, bound to a new session cookie. */
    void captcha(Call c) throws IOException {
        String session = hex(16).toUpperCase();
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (this) {
            captchas.put(session, code);
        }
        System.out.println("captcha " + session + " " + code);
        System.out.flush();
        byte[] png = drawCode(code);
        c.exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
        c.exchange.getResponseHeaders().add("Cache-Control", "no-store");
        send(c, 200, "image/png", png);
    }

    // ---------------------------------------------------------------- methods

    /** Account login with captcha (loginname), or login with code/e credentials (account or tourist). */
    Object login(Call c) {
        if (c.params.containsKey("loginname")) {
            String expected = captchas.remove(c.cookie("JSESSIONID"));
            if (expected == null) {
                throw new ApiError(ERR_CAPTCHA, "验证码已失效，请刷新验证码");
            }
            if (!expected.equalsIgnoreCase(c.p("checkcode").trim())) {
                throw new ApiError(ERR_CAPTCHA, "验证码错误");
            }
            JsonObject user = findAccount(c.p("loginname").trim());
            if (user == null || !str(user, "pwdmd5").equalsIgnoreCase(c.p("password"))) {
                throw new ApiError(ERR_PASSWORD, "用户名或密码错误");
            }
            c.message = "登录成功";
            return loginBean(user);
        }
        JsonObject user = authUser(c.p("code"), c.p("e"));
        if (user == null || isTourist(user) != Boolean.parseBoolean(c.p("tourist"))) {
            throw new ApiError(ERR_SESSION, "登录失效，请重新登录");
        }
        c.message = "登录成功";
        return loginBean(user);
    }

    /** Creates a tourist account from the tourist template; its e is salted by the app before login. */
    Object touristLogin(Call c) {
        JsonObject tourist = db.getAsJsonObject("tourist").deepCopy();
        int id = nextUserId();
        int number = 1;
        for (JsonElement u : users()) {
            number += isTourist(u.getAsJsonObject()) ? 1 : 0;
        }
        tourist.addProperty("id", id);
        tourist.addProperty("name", "游客" + String.format("%04d", number));
        tourist.addProperty("code", hex(8));
        tourist.addProperty("touristE", hex(16));
        tourist.addProperty("salt", hex(3));
        tourist.addProperty("tourist", true);
        users().add(tourist);

        JsonObject bean = new JsonObject();
        bean.addProperty("name", str(tourist, "name"));
        bean.addProperty("code", str(tourist, "code"));
        bean.addProperty("e", str(tourist, "touristE"));
        bean.addProperty("salt", str(tourist, "salt"));
        return bean;
    }

    /** The newest version, when it is newer than the one the app sends; else no version. */
    Object versionInfo(Call c) {
        JsonObject newest = db.getAsJsonObject("version");
        JsonObject bean = new JsonObject();
        bean.add("version", compareVersions(str(newest, "name"), c.p("version")) > 0 ? newest : null);
        return bean;
    }

    /** Notices added after maxdate (seconds; empty for all), newest first. */
    Object pushData(Call c) {
        long maxDate = c.p("maxdate").isEmpty() ? 0 : Long.parseLong(c.p("maxdate"));
        List<JsonObject> infos = new ArrayList<>();
        for (JsonElement n : db.getAsJsonArray("notices")) {
            if (n.getAsJsonObject().get("p_addtime").getAsLong() > maxDate) {
                infos.add(n.getAsJsonObject());
            }
        }
        infos.sort((a, b) -> Long.compare(b.get("p_addtime").getAsLong(), a.get("p_addtime").getAsLong()));
        JsonObject bean = new JsonObject();
        bean.addProperty("del_ids", "");
        bean.add("infos", gson.toJsonTree(infos));
        return bean;
    }

    /** Compares dotted version names number by number ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (u != v) {
                return Integer.compare(u, v);
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- users

    JsonArray users() {
        return db.getAsJsonArray("users");
    }

    static boolean isTourist(JsonObject user) {
        return user.has("tourist") && user.get("tourist").getAsBoolean();
    }

    /** The e the app sends: md5(md5(password) + salt) for an account, md5(touristE + salt) for a tourist. */
    static String expectedE(JsonObject user) {
        String secret = isTourist(user) ? str(user, "touristE") : str(user, "pwdmd5");
        return md5(secret + str(user, "salt"));
    }

    /** The shared credential check: the user with this code whose e matches, or null. */
    JsonObject authUser(String code, String e) {
        if (code.isEmpty() || e.isEmpty()) {
            return null;
        }
        for (JsonElement u : users()) {
            JsonObject user = u.getAsJsonObject();
            if (code.equals(str(user, "code")) && expectedE(user).equalsIgnoreCase(e)) {
                return user;
            }
        }
        return null;
    }

    /** An account (not a tourist) by login name or mobile number. */
    JsonObject findAccount(String name) {
        if (name.isEmpty()) {
            return null;
        }
        for (JsonElement u : users()) {
            JsonObject user = u.getAsJsonObject();
            if (!isTourist(user) && (name.equals(str(user, "loginname")) || name.equals(str(user, "mobile")))) {
                return user;
            }
        }
        return null;
    }

    int nextUserId() {
        int max = 0;
        for (JsonElement u : users()) {
            max = Math.max(max, u.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /** The LoginBean of a user: userinfo, sysinfo (with the permission ids) and pushinfo. */
    static JsonObject loginBean(JsonObject user) {
        JsonObject userinfo = new JsonObject();
        userinfo.add("id", user.get("id"));
        userinfo.add("name", user.get("name"));
        userinfo.add("code", user.get("code"));
        userinfo.add("salt", user.get("salt"));
        JsonObject sysinfo = new JsonObject();
        sysinfo.add("grid", user.get("grid"));
        sysinfo.add("sysid", user.get("sysid"));
        sysinfo.add("areacode", user.get("areacode"));
        sysinfo.add("areaname", user.get("areaname"));
        sysinfo.add("autuority", user.get("autuority"));
        JsonObject bean = new JsonObject();
        bean.add("userinfo", userinfo);
        bean.add("sysinfo", sysinfo);
        bean.add("pushinfo", user.get("pushinfo"));
        return bean;
    }

    // ---------------------------------------------------------------- HTTP

    void serve(HttpExchange exchange) {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() == null ? "backend.example" : uri.getHost().toLowerCase();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> params = new HashMap<>();
            parseForm(uri.getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Call c = new Call(exchange, host, path, params, body);
            Route route = routes.get(host + path);
            if (route != null) {
                route.handle(c);
            } else if (Files.isRegularFile(files.resolve(host + path).normalize())) {
                Path file = files.resolve(host + path).normalize();
                String fileType = Files.probeContentType(file);
                send(c, 200, fileType == null ? "application/octet-stream" : fileType, Files.readAllBytes(file));
            } else {
                sendJson(c, 404, error(ERR_NOT_FOUND, "找不到：" + host + path));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                byte[] bytes = gson.toJson(error(ERR_SERVER, "服务器错误：" + t)).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, bytes.length);
                exchange.getResponseBody().write(bytes);
            } catch (IOException ignored) {
                // the response was already started
            }
        } finally {
            exchange.close();
        }
    }

    static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    void sendJson(Call c, int status, JsonElement json) throws IOException {
        send(c, status, "application/json;charset=UTF-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void send(Call c, int status, String contentType, byte[] bytes) throws IOException {
        c.exchange.getResponseHeaders().set("Content-Type", contentType);
        c.exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = c.exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The first element of the array whose key has the value, or null. */
    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Random lower-case hex of the given number of bytes. */
    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    /** Seven-segment masks of 0-9, bits a..g (a top, b upper right, c lower right, d bottom, e lower left, f upper left, g middle). */
    static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** Draws the digits as seven-segment bars on a lightly speckled background. */
    byte[] drawCode(String code) throws IOException {
        int w = 24, h = 36, t = 4, gap = 8, pad = 8;
        BufferedImage image = new BufferedImage(pad * 2 + code.length() * (w + gap) - gap, h + pad * 2, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2, 0xF4, 0xF7));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        for (int i = 0; i < 120; i++) {
            g.setColor(new Color(180 + random.nextInt(60), 180 + random.nextInt(60), 180 + random.nextInt(60)));
            g.fillRect(random.nextInt(image.getWidth()), random.nextInt(image.getHeight()), 2, 2);
        }
        for (int i = 0; i < code.length(); i++) {
            int mask = SEGMENTS[code.charAt(i) - '0'];
            int x = pad + i * (w + gap), y = pad + random.nextInt(3) - 1, half = h / 2;
            g.setColor(new Color(20 + random.nextInt(80), 40 + random.nextInt(80), 90 + random.nextInt(100)));
            int[][] bars = {
                    {x, y, w, t},                        // a
                    {x + w - t, y, t, half},             // b
                    {x + w - t, y + half, t, h - half},  // c
                    {x, y + h - t, w, t},                // d
                    {x, y + half, t, h - half},          // e
                    {x, y, t, half},                     // f
                    {x, y + half - t / 2, w, t},         // g
            };
            for (int s = 0; s < 7; s++) {
                if ((mask & (1 << s)) != 0) {
                    g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String dataFile = args.length > 1 ? args[1] : "stubs/backend/data.json";
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, JsonObject.class);
        }
        BackendServer backend = new BackendServer(seed, Paths.get(dataFile).toAbsolutePath().getParent().resolve("files"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", backend::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("backend listening on 127.0.0.1:" + port);
        System.out.flush();
    }
}
