/*
 * Stand-in for the app's backend, which cannot be reached here: a small HTTP server on
 * 127.0.0.1 that answers the endpoints the app calls from the data files in
 * stubs/resources/server, in the reply shape the app reads ({code, status, message, result}).
 * The start command and the tests start it; ApiConfig.baseUrl points the app at it.
 */
package server;

import com.google.gson.Gson;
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
import java.nio.charset.StandardCharsets;

public final class StubServer {
    public static final int PORT = 8765;
    private static StubServer running;

    private final HttpServer http;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/main/app_data", exchange -> reply(exchange, ok(data("home.json"))));
        LegacyEndpoints.register(http);
        LegacyBookingEndpoints.register(http);
        http.start();
    }

    /** Starts the server once per process, on PORT, and returns it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) running = new StubServer(PORT);
        return running;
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

    static void reply(HttpExchange exchange, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
