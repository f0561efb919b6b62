/*
 * The current app's member endpoints, part of the server stand-in. They keep no members of their
 * own: the one member store is the legacy login's (LegacyEndpoints.usersByAccount, seeded from
 * legacy/users.json), and a login here hands out a token from the same set, so that a member
 * is the same member to both generations of the app. A member registered here (account = phone)
 * logs in to both; a new password or profile answer is kept on that member.
 *
 * It also stands in for the SMS gateway: the codes it "sends" are kept, with what they are for
 * (a new member or a new password), and checked when typed; each message sent is written to
 * smsLog, which is where the phone's owner (a test) reads it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class MemberEndpoints {
    /** The text messages sent, oldest first: {phone, text}. */
    public static final List<String[]> smsLog = Collections.synchronizedList(new ArrayList<>());
    /** The code waiting to be typed for a phone, and what it is for: {code, "register" | "reset"}. */
    private static final Map<String, String[]> pendingCodes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    /** The question types of the profile, for its progress rate. */
    private static final String[] PROFILE_ITEMS = {"gender", "birthday", "country", "area", "city", "profession",
            "movie_type", "hobby", "frequency", "time", "period", "photo_url", "nick_name", "introduction"};
    private static final String[] MULTI_CHOICES = {"profession", "movie_type", "hobby", "frequency", "time", "period"};

    private MemberEndpoints() {
    }

    static void register(HttpServer http) {
        smsLog.clear();
        pendingCodes.clear();
        http.createContext("/member/login", e -> StubServer.reply(e, login(StubServer.form(e))));
        http.createContext("/member/register/code", e -> StubServer.reply(e, registerCode(StubServer.form(e))));
        http.createContext("/member/password/forget", e -> StubServer.reply(e, forgetPassword(StubServer.form(e))));
        http.createContext("/member/code", e -> StubServer.reply(e, resendCode(body(e))));
        http.createContext("/member/validate", e -> StubServer.reply(e, validate(StubServer.form(e))));
        http.createContext("/member/center", e -> StubServer.reply(e, center(StubServer.form(e), e)));
        http.createContext("/member/profile/options", e -> StubServer.reply(e, options(StubServer.form(e))));
        http.createContext("/member/profile/answers", e -> StubServer.reply(e, saveAnswers(e)));
        http.createContext("/member/profile", e -> StubServer.reply(e, profile(StubServer.form(e))));
    }

    /** The member that this token was given to, or null. */
    static JsonObject byToken(String token) {
        String id = token == null ? null : LegacyEndpoints.userIdByToken.get(token);
        if (id == null) return null;
        for (JsonObject user : LegacyEndpoints.usersByAccount.values()) {
            if (user.get("id").getAsString().equals(id)) return user;
        }
        return null;
    }

    /** The text of the last message sent to this phone, or null. */
    public static String lastSms(String phone) {
        synchronized (smsLog) {
            for (int i = smsLog.size() - 1; i >= 0; i--) {
                if (smsLog.get(i)[0].equals(phone)) return smsLog.get(i)[1];
            }
        }
        return null;
    }

    /** account and password: the password's MD5 must be the member's hashCode. */
    private static JsonObject login(Map<String, String> form) {
        JsonObject user = LegacyEndpoints.usersByAccount.get(form.getOrDefault("account", "").trim());
        String password = form.getOrDefault("password", "");
        if (user == null || password.isEmpty() || !LegacyEndpoints.md5(password).equals(user.get("hashCode").getAsString())) {
            return StubServer.failure("401", "帳號或密碼錯誤");
        }
        String token = UUID.randomUUID().toString();
        LegacyEndpoints.userIdByToken.put(token, user.get("id").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("token_type", "Bearer");
        data.addProperty("uid", user.get("id").getAsString());
        data.addProperty("validate", "1");
        data.addProperty("nickname", user.get("name").getAsString());
        return StubServer.ok(data);
    }

    // --- SMS codes, registration and passwords ---

    /** A phone that is no member yet gets a code for registering. */
    private static JsonObject registerCode(Map<String, String> form) {
        String phone = form.getOrDefault("phone", "").trim();
        if (!phone.matches("09\\d{8}")) return StubServer.failure("400", "手機號碼格式錯誤");
        if (member(phone) != null) return StubServer.failure("409", "此手機號碼已註冊，請直接登入");
        return sendCode(phone, "register");
    }

    /** A member's phone gets a code for setting a new password. */
    private static JsonObject forgetPassword(Map<String, String> form) {
        String phone = form.getOrDefault("phone", "").trim();
        if (member(phone) == null) return StubServer.failure("404", "查無此手機號碼的會員");
        return sendCode(phone, "reset");
    }

    /** The app's own request ({sid, action, login_type, v_type, login_id}): the waiting code is sent again. */
    private static JsonObject resendCode(JsonObject params) {
        if (!"elverel_app".equals(text(params, "sid")) || !"mobile".equals(text(params, "v_type"))) {
            return StubServer.failure("400", "參數錯誤");
        }
        String phone = text(params, "login_id").trim();
        String[] pending = pendingCodes.get(phone);
        if (pending == null) return StubServer.failure("404", "請先申請驗證碼");
        return sendCode(phone, pending[1]);
    }

    private static JsonObject sendCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        pendingCodes.put(phone, new String[] {code, purpose});
        smsLog.add(new String[] {phone, "【電影訂票】您的驗證碼為 " + code + "，請於畫面中輸入。"});
        JsonObject reply = StubServer.ok(new JsonObject());
        reply.addProperty("message", "驗證碼已發送");
        return reply;
    }

    /** account (the phone), password and code: a right code creates the member or saves the new password. */
    private static synchronized JsonObject validate(Map<String, String> form) {
        String phone = form.getOrDefault("account", "").trim();
        String password = form.getOrDefault("password", "");
        String[] pending = pendingCodes.get(phone);
        if (pending == null) return StubServer.failure("404", "請先申請驗證碼");
        if (!pending[0].equals(form.getOrDefault("code", "").trim())) return StubServer.failure("403", "驗證碼錯誤");
        if (password.length() < 6) return StubServer.failure("400", "密碼至少需要 6 個字元");
        pendingCodes.remove(phone);
        JsonObject user = member(phone);
        String message;
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", String.format("M%04d", LegacyEndpoints.usersByAccount.size() + 1));
            user.addProperty("account", phone);
            user.addProperty("hashCode", LegacyEndpoints.md5(password));
            for (String key : new String[] {"name", "birthday", "gender", "email", "facebookId"}) user.addProperty(key, "");
            for (String key : new String[] {"smsMovie", "epaperMovie", "agreement"}) user.addProperty(key, "1");
            user.addProperty("mobile", phone);
            LegacyEndpoints.usersByAccount.put(phone, user);
            message = "註冊完成，請以手機號碼登入";
        } else {
            user.addProperty("hashCode", LegacyEndpoints.md5(password));
            message = "密碼已更新，請以新密碼登入";
        }
        JsonObject reply = StubServer.ok(new JsonObject());
        reply.addProperty("message", message);
        return reply;
    }

    /** The member whose account (or mobile) is this phone, or null. */
    private static JsonObject member(String phone) {
        if (phone.isEmpty()) return null;
        JsonObject user = LegacyEndpoints.usersByAccount.get(phone);
        if (user != null) return user;
        for (JsonObject u : LegacyEndpoints.usersByAccount.values()) {
            if (phone.equals(text(u, "mobile"))) return u;
        }
        return null;
    }

    // --- member centre and profile ---

    private static JsonObject center(Map<String, String> form, HttpExchange exchange) {
        JsonObject user = byToken(form.get("token"));
        if (user == null) return StubServer.failure("401", "請先登入會員");
        JsonObject profile = profileOf(user);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        JsonObject center = JsonParser.parseString(StubServer.data("member/center.json").toString().replace("${BASE}", base)).getAsJsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("nickname", text(user, "name"));
        data.addProperty("mobile", text(profile, "mobile"));
        data.addProperty("email", text(user, "email"));
        data.addProperty("avatar", text(profile, "photo_url"));
        for (String key : new String[] {"gender", "city", "area"}) {
            data.addProperty(key, profile.has(key) ? profile.getAsJsonObject(key).get("text").getAsString() : "");
        }
        data.addProperty("birthday", text(profile, "birthday").isEmpty() ? 0 : Long.parseLong(text(profile, "birthday")));
        data.addProperty("progress_rate", profile.get("progress_rate").getAsFloat());
        data.addProperty("total_points", 0);
        data.addProperty("coupon_count", 0);
        data.addProperty("invite_count", 0);
        data.addProperty("carrier_id", "");
        JsonObject extras = center.getAsJsonObject("members").getAsJsonObject(user.get("id").getAsString());
        if (extras != null) extras.entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        AccountEndpoints.addTo(user, data);
        data.add("main_banner", center.get("main_banner"));
        JsonArray orders = new JsonArray();
        for (JsonObject order : LegacyBookingEndpoints.upcomingOrders(user.get("id").getAsString())) {
            JsonObject item = new JsonObject();
            item.addProperty("id", order.get("orderId").getAsString());
            item.addProperty("booking_num", order.get("bookingNumber").getAsString());
            item.addProperty("location", order.get("cinemaName").getAsString());
            item.addProperty("showtime", LocalDateTime.parse(order.get("sessionDate").getAsString() + "T" + order.get("sessionTime").getAsString())
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            item.addProperty("type", 1);
            JsonObject title = new JsonObject();
            title.addProperty("zh_tw", order.get("movieTitle").getAsString());
            item.add("movie_title", title);
            orders.add(item);
        }
        data.add("orders", orders);
        return StubServer.ok(data);
    }

    private static JsonObject profile(Map<String, String> form) {
        JsonObject user = byToken(form.get("token"));
        return user == null ? StubServer.failure("401", "請先登入會員") : StubServer.ok(profileOf(user));
    }

    /** The member as MemberProfile reads it: chosen options as {id, text}, the birthday in epoch milliseconds. */
    private static JsonObject profileOf(JsonObject user) {
        JsonObject answers = user.has("answers") ? user.getAsJsonObject("answers") : new JsonObject();
        JsonObject profile = new JsonObject();
        profile.addProperty("nick_name", text(user, "name"));
        profile.addProperty("email", text(user, "email"));
        profile.addProperty("mobile", user.has("mobile") ? text(user, "mobile") : text(user, "account").matches("09\\d{8}") ? text(user, "account") : "");
        profile.addProperty("photo_url", text(answers, "photo_url"));
        profile.addProperty("introduction", text(answers, "introduction"));
        String birthday = text(user, "birthday");
        profile.addProperty("birthday", birthday.isEmpty() ? "" : String.valueOf(LocalDate.parse(birthday).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        String gender = text(user, "gender");
        if (gender.equals("M") || gender.equals("F")) profile.add("gender", option("gender", gender.equals("M") ? 1 : 2));
        for (String key : new String[] {"country", "area", "city"}) {
            if (answers.has(key)) profile.add(key, option(key, answers.get(key).getAsInt()));
        }
        for (String key : MULTI_CHOICES) {
            JsonArray chosen = new JsonArray();
            if (answers.has(key)) for (JsonElement id : answers.getAsJsonArray(key)) chosen.add(option(key, id.getAsInt()));
            profile.add(key, chosen);
        }
        int filled = 0;
        for (String key : PROFILE_ITEMS) {
            JsonElement value = profile.get(key);
            if (value != null && !(value.isJsonPrimitive() && value.getAsString().isEmpty()) && !(value.isJsonArray() && value.getAsJsonArray().size() == 0)) filled++;
        }
        profile.addProperty("progress_rate", (float) filled / PROFILE_ITEMS.length);
        return profile;
    }

    /** token, types (comma separated), country_id for "area", area_id for "city": each type's options. */
    private static JsonObject options(Map<String, String> form) {
        if (byToken(form.get("token")) == null) return StubServer.failure("401", "請先登入會員");
        JsonObject all = StubServer.data("member/options.json").getAsJsonObject();
        JsonObject result = new JsonObject();
        for (String type : form.getOrDefault("types", "").split(",")) {
            JsonElement options = all.get(type);
            if (options == null) continue;
            if (type.equals("area") || type.equals("city")) {
                options = options.getAsJsonObject().get(form.getOrDefault(type.equals("area") ? "country_id" : "area_id", ""));
            }
            result.add(type, options == null ? new JsonArray() : options);
        }
        return StubServer.ok(result);
    }

    /** token and the answers (question type -> option id, ids or text), kept on the member. */
    private static synchronized JsonObject saveAnswers(HttpExchange exchange) throws IOException {
        JsonObject user = byToken(StubServer.params(exchange.getRequestURI().getRawQuery()).get("token"));
        JsonObject posted = body(exchange);
        if (user == null) return StubServer.failure("401", "請先登入會員");
        JsonObject answers = user.has("answers") ? user.getAsJsonObject("answers") : new JsonObject();
        for (Map.Entry<String, JsonElement> answer : posted.entrySet()) {
            switch (answer.getKey()) {
                case "nick_name":
                    user.addProperty("name", answer.getValue().getAsString());
                    break;
                case "gender":
                    user.addProperty("gender", answer.getValue().getAsInt() == 1 ? "M" : "F");
                    break;
                case "birthday":
                    user.addProperty("birthday", java.time.Instant.ofEpochMilli(answer.getValue().getAsLong())
                            .atZone(ZoneId.systemDefault()).toLocalDate().toString());
                    break;
                default:
                    answers.add(answer.getKey(), answer.getValue());
            }
        }
        user.add("answers", answers);
        JsonObject reply = StubServer.ok(profileOf(user));
        reply.addProperty("message", "個人資料已儲存");
        return reply;
    }

    /** The option of this type with this id, as {id, text}. */
    private static JsonObject option(String type, int id) {
        JsonElement options = StubServer.data("member/options.json").getAsJsonObject().get(type);
        List<JsonElement> lists = new ArrayList<>();
        if (options.isJsonArray()) lists.add(options);
        else options.getAsJsonObject().entrySet().forEach(e -> lists.add(e.getValue()));
        for (JsonElement list : lists) {
            for (JsonElement option : list.getAsJsonArray()) {
                if (option.getAsJsonObject().get("id").getAsInt() == id) return option.getAsJsonObject();
            }
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("id", id);
        unknown.addProperty("text", "");
        return unknown;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject body(HttpExchange exchange) {
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }
}
