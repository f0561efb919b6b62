/*
 * Stand-in for the app's backend, which cannot be reached here: a small HTTP server on
 * 127.0.0.1 that answers the endpoints the app calls from the data files in
 * stubs/resources/server, in the reply shape the app reads ({code, status, message, result}).
 * The start command and the tests start it; ApiConfig.baseUrl points the app at it.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class StubServer {
    /** The port of the one server setting, elverel.server (ApiConfig.baseUrl). */
    public static final int PORT = java.net.URI.create(System.getProperty("elverel.server", "http://127.0.0.1:8765/")).getPort();
    static final int ARTICLE_PAGE_SIZE = 10;
    private static StubServer running;

    private final HttpServer http;
    /** The articles, whose scores posted by members are kept while the server runs. */
    static JsonArray articles;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        articles = data("articles.json").getAsJsonArray();
        http.createContext("/main/app_data", exchange -> reply(exchange, ok(data("home.json"))));
        http.createContext("/main/home", exchange -> reply(exchange, ok(data("home.json"))));
        http.createContext("/member/flags", exchange -> reply(exchange, ok(new JsonObject())));
        http.createContext("/article/list", exchange -> {
            int page = Integer.parseInt(params(exchange.getRequestURI().getRawQuery()).getOrDefault("page", "1"));
            JsonObject reply = new JsonObject();
            JsonArray pageItems = new JsonArray();
            for (int i = (page - 1) * ARTICLE_PAGE_SIZE; i < Math.min(page * ARTICLE_PAGE_SIZE, articles.size()); i++) {
                pageItems.add(articles.get(i));
            }
            reply.add("articles_data", pageItems);
            reply.addProperty("totalPage", (articles.size() + ARTICLE_PAGE_SIZE - 1) / ARTICLE_PAGE_SIZE);
            reply(exchange, reply);
        });
        http.createContext("/article/comment", exchange -> {
            Map<String, String> form = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            for (JsonElement article : articles) {
                if (article.getAsJsonObject().get("content_id").getAsString().equals(form.get("article_id"))) {
                    article.getAsJsonObject().addProperty("eval", Integer.parseInt(form.get("score")));
                    reply(exchange, ok(article));
                    return;
                }
            }
            JsonObject notFound = new JsonObject();
            notFound.addProperty("code", "404");
            notFound.addProperty("status", "failure");
            notFound.addProperty("message", "找不到這篇文章");
            reply(exchange, notFound);
        });
        LegacyEndpoints.register(http);
        MemberEndpoints.register(http);
        LegacyBookingEndpoints.register(http);
        AccountEndpoints.register(http);
        MakeFriendEndpoints.register(http);
        MovieEndpoints.register(http);
        BookingEndpoints.register(http);
        CommentEndpoints.register(http);
        http.start();
    }

    /** Starts the server once per process, on PORT, and returns it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) running = new StubServer(PORT);
        return running;
    }

    /** Stops the server, if it runs; the next start() brings up a fresh one. */
    public static synchronized void stop() {
        if (running != null) running.http.stop(0);
        running = null;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stub server on http://127.0.0.1:" + PORT + "/");
    }

    static JsonElement data(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/server/" + name);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    static JsonObject ok(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("status", "success");
        reply.add("result", result);
        return reply;
    }

    /** The name=value pairs of a query string or a form body. */
    static Map<String, String> params(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** The form of a POST, or the query of a GET. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return StubServer.params(body.isEmpty() ? exchange.getRequestURI().getRawQuery() : body);
    }

    /** A reply that the app reads as a failure, with the message it shows. */
    static JsonObject failure(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("status", "failure");
        reply.addProperty("message", message);
        return reply;
    }

    /** The page of items that the form's page and page_size name (the first page, all items, if unnamed). */
    static JsonArray page(JsonArray items, Map<String, String> form) {
        int page = number(form.get("page"), 1), size = number(form.get("page_size"), items.size());
        JsonArray slice = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(items.size(), page * size); i++) slice.add(items.get(i));
        return slice;
    }

    /** The whole number this text holds, or otherwise. */
    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static void reply(HttpExchange exchange, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
