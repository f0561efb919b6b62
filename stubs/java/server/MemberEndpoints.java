/*
 * The current app's member endpoints, part of the server stand-in. They keep no members of their
 * own: the one member store is the legacy login's (LegacyEndpoints.usersByAccount, seeded from
 * legacy/users.json), and a login here hands out a token from the same set, so that a member
 * is the same member to both generations of the app.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.util.Map;
import java.util.UUID;

public final class MemberEndpoints {
    private MemberEndpoints() {
    }

    static void register(HttpServer http) {
        http.createContext("/member/login", e -> StubServer.reply(e, login(StubServer.form(e))));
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
        return StubServer.ok(data);
    }
}
