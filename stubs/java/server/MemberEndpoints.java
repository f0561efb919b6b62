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

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public final class MemberEndpoints {
    private MemberEndpoints() {
    }

    static void register(HttpServer http) {
        http.createContext("/member/login", e -> StubServer.reply(e, login(form(e))));
    }

    /** The form of a POST, or the query of a GET. */
    static Map<String, String> form(HttpExchange exchange) throws java.io.IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return StubServer.params(body.isEmpty() ? exchange.getRequestURI().getRawQuery() : body);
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

    /** A reply that the app reads as a failure, with the message it shows. */
    static JsonObject failure(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("status", "failure");
        reply.addProperty("message", message);
        return reply;
    }

    /** account and password: the password's MD5 must be the member's hashCode. */
    private static JsonObject login(Map<String, String> form) {
        JsonObject user = LegacyEndpoints.usersByAccount.get(form.getOrDefault("account", "").trim());
        String password = form.getOrDefault("password", "");
        if (user == null || password.isEmpty() || !LegacyEndpoints.md5(password).equals(user.get("hashCode").getAsString())) {
            return failure("401", "帳號或密碼錯誤");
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
