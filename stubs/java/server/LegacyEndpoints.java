/*
 * The legacy movie module's web service (utility/WebServiceFunc), part of the server stand-in:
 * form POSTs under /legacy/, replies in the module's own JSON shapes (returnCode "0" = done).
 * Members live in memory, seeded from stubs/resources/server/legacy/users.json: a login checks
 * the password hash (or the Facebook id), a signed-up member can log in at once. Each request
 * must carry the module's token, MD5 of its key and time. Banner images and web pages are
 * served too, so that no run reaches another host.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class LegacyEndpoints {
    /** WebServiceFunc.MD5_KEY: the token is MD5(key + time). */
    private static final String MD5_KEY = "YOUR_MD5_KEY";

    static final Map<String, JsonObject> usersByAccount = new ConcurrentHashMap<>();
    /** Member ids by the token their login was given: one set for both generations of the app. */
    static final Map<String, String> userIdByToken = new ConcurrentHashMap<>();
    /** Push registrations by device id: the fields SendAppPushData sent. */
    public static final Map<String, Map<String, String>> pushData = new ConcurrentHashMap<>();

    private LegacyEndpoints() {
    }

    public static void register(HttpServer http) {
        usersByAccount.clear();
        for (JsonElement user : StubServer.data("legacy/users.json").getAsJsonArray()) {
            usersByAccount.put(user.getAsJsonObject().get("account").getAsString(), user.getAsJsonObject());
        }
        http.createContext("/legacy/FindHomePageBanner", e -> service(e, LegacyEndpoints::banner));
        http.createContext("/legacy/Login", e -> service(e, LegacyEndpoints::login));
        http.createContext("/legacy/GetUserByToken", e -> service(e, LegacyEndpoints::user));
        http.createContext("/legacy/AddUser", e -> service(e, LegacyEndpoints::addUser));
        http.createContext("/legacy/SendAppPushData", e -> service(e, LegacyEndpoints::pushData));
        http.createContext("/legacy/img/", LegacyEndpoints::image);
        http.createContext("/legacy/page/", LegacyEndpoints::page);
    }

    interface Service {
        JsonObject answer(Map<String, String> form, HttpExchange exchange);
    }

    static void service(HttpExchange exchange, Service service) throws IOException {
        Map<String, String> form = form(exchange);
        String time = form.getOrDefault("time", "");
        JsonObject reply = md5(MD5_KEY + time).equals(form.get("token"))
                ? service.answer(form, exchange) : result("9", "驗證失敗");
        StubServer.reply(exchange, reply);
    }

    private static JsonObject banner(Map<String, String> form, HttpExchange exchange) {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String text = StubServer.data("legacy/banner.json").toString().replace("${BASE}", base);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static JsonObject login(Map<String, String> form, HttpExchange exchange) {
        String account = form.getOrDefault("account", "");
        JsonObject user = null;
        if ("facebook".equals(form.get("category"))) {
            for (JsonObject u : usersByAccount.values()) {
                if (!account.isEmpty() && account.equals(u.get("facebookId").getAsString())) user = u;
            }
            if (user == null) return login(null, "此 Facebook 帳號尚未加入會員");
        } else {
            user = usersByAccount.get(account);
            if (user == null || user.get("hashCode").getAsString().isEmpty()
                    || !user.get("hashCode").getAsString().equals(form.get("hashCode"))) {
                return login(null, "帳號或密碼錯誤");
            }
        }
        String token = UUID.randomUUID().toString();
        userIdByToken.put(token, user.get("id").getAsString());
        return login(token, "");
    }

    private static JsonObject login(String token, String errorMsg) {
        JsonObject reply = result(token == null ? "1" : "0", errorMsg);
        reply.addProperty("userToken", token == null ? "" : token);
        return reply;
    }

    /** The member of the userToken (or of the userId). */
    private static JsonObject user(Map<String, String> form, HttpExchange exchange) {
        String id = form.containsKey("userToken") ? userIdByToken.get(form.get("userToken")) : form.get("userId");
        for (JsonObject user : usersByAccount.values()) {
            if (user.get("id").getAsString().equals(id)) {
                JsonObject data = user.deepCopy();
                data.remove("hashCode");
                data.remove("facebookId");
                JsonObject reply = result("0", "");
                reply.add("data", data);
                return reply;
            }
        }
        return result("1", "查無此會員");
    }

    private static synchronized JsonObject addUser(Map<String, String> form, HttpExchange exchange) {
        String account = form.getOrDefault("account", "").trim();
        if (account.isEmpty() || form.getOrDefault("hashCode", "").isEmpty()) return result("1", "帳號與密碼為必填");
        if (usersByAccount.containsKey(account)) return result("2", "此帳號已被使用");
        JsonObject user = new JsonObject();
        user.addProperty("id", String.format("M%04d", usersByAccount.size() + 1));
        user.addProperty("account", account);
        for (String key : new String[] {"hashCode", "name", "birthday", "gender", "email", "smsMovie", "epaperMovie", "agreement"}) {
            user.addProperty(key, form.getOrDefault(key, ""));
        }
        user.addProperty("facebookId", "");
        usersByAccount.put(account, user);
        return result("0", "");
    }

    private static JsonObject pushData(Map<String, String> form, HttpExchange exchange) {
        pushData.put(String.valueOf(form.get("deviceId")), form);
        return result("0", "");
    }

    static JsonObject result(String returnCode, String errorMsg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("returnCode", returnCode);
        reply.addProperty("errorMsg", errorMsg);
        reply.addProperty("version", "1");
        return reply;
    }

    /** A small solid-colour PNG, its colour taken from the name. */
    private static void image(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Color colour = new Color(exchange.getRequestURI().getPath().hashCode() & 0xFFFFFF);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    private static void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/legacy/page/".length());
        send(exchange, "text/html; charset=utf-8",
                ("<html><body><h1>" + name.replaceAll("[^A-Za-z0-9_]", "") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
