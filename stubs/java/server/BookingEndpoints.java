/*
 * The current app's booking and orders, part of the server stand-in: holding and freeing the
 * seats picked on a session's seat map (the one MakeFriendEndpoints serves at
 * new_service/orders/booking_start_trans), the payment page (and the LINE Pay step it hands off
 * to), the member's orders and their invoices; the premiere screenings and the members' applications;
 * the notification centre. Seats, transactions and orders are the legacy booking's
 * (LegacyBookingEndpoints): seats held or sold here are taken there and the other way round, and
 * an order paid on either side is listed in both generations' records. Premieres and
 * notifications come from stubs/resources/server/booking/*.json (dates in days from today);
 * applications and the notifications a member has read live in memory.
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
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class BookingEndpoints {
    /** The premiere movies, with their sessions (dates as days from today). */
    private static JsonArray premieres;
    private static JsonArray notifications;
    /** The members' applications, in the order made. */
    private static final List<JsonObject> applications = new ArrayList<>();
    /** Per member: the ids of the notifications read. */
    private static final Map<String, Set<Integer>> read = new ConcurrentHashMap<>();
    private static int joins = 0;

    private BookingEndpoints() {
    }

    static void register(HttpServer http) {
        applications.clear();
        read.clear();
        premieres = StubServer.data("booking/premieres.json").getAsJsonArray();
        notifications = StubServer.data("booking/notifications.json").getAsJsonArray();
        http.createContext("/booking/seats", e -> StubServer.reply(e, holdSeats(body(e))));
        http.createContext("/booking/cancel", e -> StubServer.reply(e, cancel(body(e))));
        http.createContext("/paymentWeb/pay", BookingEndpoints::pay);
        http.createContext("/paymentWeb/result", e -> page(e, "付款結果", ""));
        http.createContext("/paymentWeb", BookingEndpoints::paymentPage);
        http.createContext("/order/list", e -> StubServer.reply(e, orders(StubServer.form(e), e)));
        http.createContext("/order/detail", e -> StubServer.reply(e, order(StubServer.form(e), e)));
        http.createContext("/order/invoice", BookingEndpoints::invoice);
        http.createContext("/article/page", e -> article(StubServer.form(e).getOrDefault("id", ""), e));
        http.createContext("/page/cinema", e -> page(e, "影城交通", escape(StubServer.form(e).getOrDefault("name", ""))));
        http.createContext("/premiere/movies", e -> StubServer.reply(e, premiereMovies(StubServer.form(e))));
        http.createContext("/premiere/apply", e -> StubServer.reply(e, apply(StubServer.params(e.getRequestURI().getRawQuery()).get("token"), body(e))));
        http.createContext("/premiere/orders", e -> StubServer.reply(e, premiereOrders(StubServer.form(e))));
        http.createContext("/premiere/how_to_join", e -> page(e, "如何參加特映", "報名後等候抽獎，中獎名單以通知中心公布為準。"));
        http.createContext("/notification/list", e -> StubServer.reply(e, notificationList(StubServer.form(e))));
        http.createContext("/notification/read", e -> StubServer.reply(e, markRead(StubServer.params(e.getRequestURI().getRawQuery()).get("token"), body(e))));
    }

    // --- seats ---

    /**
     * Holds the seats picked (seat_idx_list, the indices the seat map's tags end with) for the
     * session's transaction, as the legacy booking's seat selection does.
     */
    private static JsonObject holdSeats(JsonObject json) {
        Map<String, String> form = new HashMap<>();
        form.put("transactionId", text(json, "transaction_id"));
        form.put("sessionId", text(json, "session_id"));
        form.put("seatIdxList", text(json, "seat_idx_list"));
        JsonObject held = LegacyBookingEndpoints.selectSeats(form, null);
        if (!held.get("returnCode").getAsString().equals("0")) return StubServer.failure("409", held.get("errorMsg").getAsString());
        JsonObject result = new JsonObject();
        result.addProperty("transaction_id", text(json, "transaction_id"));
        result.addProperty("seats", held.get("selectedSeats").getAsString());
        return StubServer.ok(result);
    }

    private static JsonObject cancel(JsonObject form) {
        return LegacyBookingEndpoints.cancelTransaction(text(form, "transaction_id"))
                ? StubServer.ok(new JsonObject()) : StubServer.failure("410", "交易已失效");
    }

    // --- payment ---

    /**
     * The payment page (step 2): the member (userToken) and the seats the transaction holds are
     * checked, as the legacy payment does; the page then offers LINE Pay, whose return to the app
     * (elverel.movieorder://linepay/<address>) carries the address that completes the payment.
     * A check that fails sends the page to its result address with the message.
     */
    private static void paymentPage(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.params(exchange.getRequestURI().getRawQuery());
        String failure = payable(query.get("userToken"), query.get("transactionId"));
        if (failure != null) {
            redirect(exchange, base(exchange) + "paymentWeb/result?error_msg=" + URLEncoder.encode(failure, StandardCharsets.UTF_8));
            return;
        }
        JsonObject transaction = LegacyBookingEndpoints.transaction(query.get("transactionId"));
        JsonObject session = LegacyBookingEndpoints.session(transaction.get("sessionId").getAsString());
        List<String> seats = LegacyBookingEndpoints.heldSeats(query.get("transactionId"));
        String back = base(exchange) + "paymentWeb/pay?transactionId=" + URLEncoder.encode(query.get("transactionId"), StandardCharsets.UTF_8)
                + "&userToken=" + URLEncoder.encode(query.get("userToken"), StandardCharsets.UTF_8);
        String body = "<p>" + escape(LegacyBookingEndpoints.movieGroupOfVersion(session.get("movieId").getAsString()).get("mgTitle").getAsString())
                + "</p><p>" + escape(session.get("date").getAsString() + " " + session.get("time").getAsString())
                + "</p><p>" + escape(String.join(",", seats)) + "</p>"
                + "<a id=\"linepay\" href=\"elverel.movieorder://linepay/" + back + "\">LINE Pay 付款</a>";
        page(exchange, "確認付款", body);
    }

    /** LINE Pay's return: pays for the held seats and sends the page to its result address. */
    private static void pay(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.params(exchange.getRequestURI().getRawQuery());
        String failure = payable(query.get("userToken"), query.get("transactionId"));
        JsonObject order = failure == null
                ? LegacyBookingEndpoints.pay(MemberEndpoints.byToken(query.get("userToken")).get("id").getAsString(), query.get("transactionId")) : null;
        redirect(exchange, base(exchange) + "paymentWeb/result?" + (order != null
                ? "order_id=" + order.get("orderId").getAsString()
                : "error_msg=" + URLEncoder.encode(failure != null ? failure : "訂位已逾時，請重新選位", StandardCharsets.UTF_8)));
    }

    /** Why the transaction cannot be paid by the member with this token, or null. */
    private static String payable(String token, String transactionId) {
        if (MemberEndpoints.byToken(token) == null) return "請先登入會員";
        if (LegacyBookingEndpoints.transaction(transactionId) == null || LegacyBookingEndpoints.heldSeats(transactionId).isEmpty()) {
            return "訂位已逾時，請重新選位";
        }
        return null;
    }

    // --- orders ---

    /** A page (page, page_size) of the member's orders: status 0 booked, 1 cancelled. */
    private static JsonObject orders(Map<String, String> form, HttpExchange exchange) {
        JsonObject member = MemberEndpoints.byToken(form.get("token"));
        if (member == null) return StubServer.failure("401", "請先登入會員");
        boolean cancelled = "1".equals(form.get("status"));
        JsonArray list = new JsonArray();
        for (JsonObject order : LegacyBookingEndpoints.ordersOf(member.get("id").getAsString())) {
            if (order.get("wvBookingStatus").getAsString().equals("2") == cancelled) list.add(normalOrder(order, exchange));
        }
        return StubServer.ok(StubServer.page(list, form));
    }

    private static JsonObject order(Map<String, String> form, HttpExchange exchange) {
        JsonObject member = MemberEndpoints.byToken(form.get("token"));
        if (member == null) return StubServer.failure("401", "請先登入會員");
        for (JsonObject order : LegacyBookingEndpoints.ordersOf(member.get("id").getAsString())) {
            if (order.get("orderId").getAsString().equals(form.get("order_id"))) return StubServer.ok(normalOrder(order, exchange));
        }
        return StubServer.failure("404", "查無此訂單");
    }

    /** The invoice of one of the member's orders, as a page. */
    private static void invoice(HttpExchange exchange) throws IOException {
        JsonObject reply = order(StubServer.form(exchange), exchange);
        if (!reply.has("result")) {
            page(exchange, "購買證明", escape(reply.get("message").getAsString()));
            return;
        }
        JsonObject order = reply.getAsJsonObject("result");
        JsonObject invoice = order.getAsJsonObject("invoice");
        page(exchange, "電子發票", "<p>" + escape(invoice.get("inv_no").getAsString()) + "</p><p>"
                + escape(order.get("movie_name_ch").getAsString()) + "</p><p>NT$" + invoice.get("inv_amount").getAsInt() + "</p>");
    }

    /** An order as the app reads it, both as a NormalOrder and as the EZOrder of the payment. */
    private static JsonObject normalOrder(JsonObject order, HttpExchange exchange) {
        JsonObject group = LegacyBookingEndpoints.movieGroupById(order.get("mgId").getAsString());
        int count = StubServer.number(order.get("ticketCount").getAsString(), 0);
        int price = StubServer.number(order.get("ticketPrice").getAsString().replaceAll("\\D", ""), 0);
        int fee = StubServer.number(order.get("bookingFee").getAsString(), 0);
        long showTime = LocalDate.parse(order.get("sessionDate").getAsString()).atTime(LocalTime.parse(order.get("sessionTime").getAsString()))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long created = order.has("createdAt") ? order.get("createdAt").getAsLong() : showTime - 86_400_000L;
        JsonObject o = new JsonObject();
        o.addProperty("ez_order_id", order.get("orderId").getAsString());
        o.addProperty("movie_id", group.has("appMovieId") ? group.get("appMovieId").getAsString() : group.get("mgId").getAsString());
        o.addProperty("movie_name_ch", order.get("movieTitle").getAsString());
        o.addProperty("movie_title", order.get("movieTitle").getAsString());
        o.addProperty("movie_name_en", "");
        o.addProperty("poster_url", base(exchange) + order.get("postUrl").getAsString().substring(1));
        o.addProperty("cinema_name_ch", order.get("cinemaName").getAsString());
        o.addProperty("cinema_name", order.get("cinemaName").getAsString());
        o.addProperty("show_time", showTime);
        o.addProperty("hall_name", "1廳");
        o.addProperty("booking_num", order.get("bookingNumber").getAsString());
        o.addProperty("seats", order.get("seats").getAsString());
        o.addProperty("price_sum", price * count + fee);
        o.addProperty("fee_sum", fee);
        o.addProperty("ez_member_point_expect", price * count / 100);
        JsonObject detail = new JsonObject();
        detail.addProperty("ez_product_name", order.get("ticketPrice").getAsString());
        detail.addProperty("price", price);
        detail.addProperty("quantity", count);
        JsonArray details = new JsonArray();
        details.add(detail);
        o.add("booking_detail", details);
        JsonObject invoice = new JsonObject();
        invoice.addProperty("inv_date", created);
        invoice.addProperty("inv_no", "EZ" + order.get("bookingNumber").getAsString());
        invoice.addProperty("inv_amount", price * count + fee);
        o.add("invoice", invoice);
        o.addProperty("cancel_deadline", 120);
        o.addProperty("is_online_canceled", order.get("wvBookingStatus").getAsString().equals("2"));
        o.addProperty("is_commented", order.get("isComment").getAsString().equals("1"));
        o.addProperty("created_date", created);
        return o;
    }

    /** An article's page (ActivityWebViewPage): its title and content, from the articles of the tab. */
    private static void article(String id, HttpExchange exchange) throws IOException {
        for (JsonElement a : StubServer.articles) {
            JsonObject article = a.getAsJsonObject();
            if (!article.get("content_id").getAsString().equals(id)) continue;
            page(exchange, escape(article.has("content_title") ? article.get("content_title").getAsString() : ""),
                    article.has("content_detail") ? article.get("content_detail").getAsString() : "");
            return;
        }
        page(exchange, "找不到這篇文章", "");
    }

    // --- premieres ---

    /** The premiere movies, each marked joined when the member (token) applied for one of its sessions. */
    private static synchronized JsonObject premiereMovies(Map<String, String> form) {
        JsonObject member = MemberEndpoints.byToken(form.get("token"));
        JsonArray movies = new JsonArray();
        for (JsonElement m : premieres) movies.add(premiereMovie(m.getAsJsonObject(), member));
        return StubServer.ok(movies);
    }

    /** The premiere movie with this id (as a guest sees it), or null. */
    static synchronized JsonObject premiereMovie(String movieId) {
        for (JsonElement m : premieres) {
            if (m.getAsJsonObject().get("movie_id").getAsString().equals(movieId)) return premiereMovie(m.getAsJsonObject(), null);
        }
        return null;
    }

    private static JsonObject premiereMovie(JsonObject from, JsonObject member) {
        JsonObject movie = new JsonObject();
        movie.addProperty("movie_id", from.get("movie_id").getAsString());
        movie.add("movie_info", from.get("movie_info"));
        movie.addProperty("start_date", dayStart(from.get("start_day").getAsInt()));
        movie.addProperty("end_date", dayStart(from.get("end_day").getAsInt()));
        movie.add("language", from.get("language"));
        movie.add("producer", from.get("producer"));
        JsonArray sessions = new JsonArray();
        boolean joined = false;
        for (JsonElement s : from.getAsJsonArray("premiere_session")) {
            JsonObject session = premiereSession(s.getAsJsonObject());
            sessions.add(session);
            joined |= member != null && application(member.get("id").getAsString(), session.get("id").getAsString()) != null;
        }
        movie.addProperty("is_join", joined);
        movie.add("premiere_session", sessions);
        return movie;
    }

    private static JsonObject premiereSession(JsonObject from) {
        JsonObject session = new JsonObject();
        for (String key : new String[] {"id", "type", "location", "city", "location_desc", "remark", "notice"}) {
            if (from.has(key)) session.add(key, from.get(key));
        }
        session.addProperty("open_date", dayStart(from.get("open_day").getAsInt()));
        session.addProperty("close_date", dayStart(from.get("close_day").getAsInt()));
        session.addProperty("premiere_date", dayStart(from.get("premiere_day").getAsInt()) + 19 * 3_600_000L);
        session.addProperty("filing_final_date", dayStart(from.get("premiere_day").getAsInt() - 3));
        int count = from.get("join_count").getAsInt();
        synchronized (BookingEndpoints.class) {
            for (JsonObject a : applications) if (a.get("session_id").getAsString().equals(from.get("id").getAsString())) count++;
        }
        session.addProperty("join_count", count);
        return session;
    }

    /**
     * An application for a premiere session (channel_code, campaign_code, movie_id, session_id;
     * an exchange-ticket session also needs the delivery name, zip, address and contact number),
     * open only between its open and close dates, once per member and session.
     */
    private static synchronized JsonObject apply(String token, JsonObject form) {
        JsonObject member = MemberEndpoints.byToken(token);
        if (member == null) return StubServer.failure("401", "請先登入會員");
        if (!"elverel".equals(text(form, "channel_code")) || text(form, "campaign_code").isEmpty()) return StubServer.failure("400", "報名資料有誤");
        JsonObject movie = null, session = null;
        for (JsonElement m : premieres) {
            if (!m.getAsJsonObject().get("movie_id").getAsString().equals(text(form, "movie_id"))) continue;
            movie = m.getAsJsonObject();
            for (JsonElement s : movie.getAsJsonArray("premiere_session")) {
                if (s.getAsJsonObject().get("id").getAsString().equals(text(form, "session_id"))) session = s.getAsJsonObject();
            }
        }
        if (session == null) return StubServer.failure("404", "查無此場次");
        if (session.get("open_day").getAsInt() > 0 || session.get("close_day").getAsInt() <= 0) return StubServer.failure("403", "不在報名期間");
        String userId = member.get("id").getAsString();
        if (application(userId, text(form, "session_id")) != null) return StubServer.failure("409", "您已報名過此場次");
        boolean delivery = session.get("type").getAsInt() == 1;
        if (delivery) {
            for (String key : new String[] {"delivery_name", "delivery_zip", "delivery_address", "delivery_contact_number"}) {
                if (text(form, key).trim().isEmpty()) return StubServer.failure("400", "請填寫完整的寄送資料");
            }
        }
        JsonObject application = new JsonObject();
        application.addProperty("join_id", String.format("J%05d", ++joins));
        application.addProperty("user_id", userId);
        application.addProperty("movie_id", movie.get("movie_id").getAsString());
        application.addProperty("session_id", session.get("id").getAsString());
        application.addProperty("join_method", delivery ? 1 : 2);
        for (String key : new String[] {"delivery_name", "delivery_address", "delivery_contact_number"}) {
            if (delivery) application.addProperty(key, text(form, key));
        }
        if (delivery) application.addProperty("delivery_zip", StubServer.number(text(form, "delivery_zip"), -1));
        applications.add(application);
        JsonObject result = new JsonObject();
        result.addProperty("join_id", application.get("join_id").getAsString());
        result.addProperty("email", member.has("email") ? member.get("email").getAsString() : "");
        return StubServer.ok(result);
    }

    private static JsonObject application(String userId, String sessionId) {
        for (JsonObject a : applications) {
            if (a.get("user_id").getAsString().equals(userId) && a.get("session_id").getAsString().equals(sessionId)) return a;
        }
        return null;
    }

    /** A page of the member's applications: status 0 those waiting for their screening, 1 those past. */
    private static synchronized JsonObject premiereOrders(Map<String, String> form) {
        JsonObject member = MemberEndpoints.byToken(form.get("token"));
        if (member == null) return StubServer.failure("401", "請先登入會員");
        boolean past = "1".equals(form.get("status"));
        JsonArray list = new JsonArray();
        for (int i = applications.size() - 1; i >= 0; i--) {
            JsonObject a = applications.get(i);
            if (!a.get("user_id").getAsString().equals(member.get("id").getAsString())) continue;
            for (JsonElement m : premieres) {
                if (!m.getAsJsonObject().get("movie_id").getAsString().equals(a.get("movie_id").getAsString())) continue;
                for (JsonElement s : m.getAsJsonObject().getAsJsonArray("premiere_session")) {
                    if (!s.getAsJsonObject().get("id").getAsString().equals(a.get("session_id").getAsString())) continue;
                    if ((s.getAsJsonObject().get("premiere_day").getAsInt() < 0) != past) continue;
                    JsonObject order = a.deepCopy();
                    order.remove("user_id");
                    order.remove("movie_id");
                    order.remove("session_id");
                    order.addProperty("join_status", 1);
                    order.addProperty("tag_status", past ? 4 : 1);
                    order.add("premiere_movie", premiereMovie(m.getAsJsonObject(), member));
                    order.add("premiere_session", premiereSession(s.getAsJsonObject()));
                    list.add(order);
                }
            }
        }
        return StubServer.ok(StubServer.page(list, form));
    }

    // --- notifications ---

    /**
     * A page of one tab's notifications (tab 0 events, 1 the app's news, 2 the member's own,
     * which a guest has none of), with the tab's unread count.
     */
    private static JsonObject notificationList(Map<String, String> form) {
        JsonObject member = MemberEndpoints.byToken(form.get("token"));
        String userId = member == null ? "" : member.get("id").getAsString();
        int tab = StubServer.number(form.get("tab"), 0);
        JsonArray list = new JsonArray();
        int unread = 0;
        for (JsonElement n : notifications) {
            JsonObject from = n.getAsJsonObject();
            if (from.get("tab").getAsInt() != tab || (from.has("user_id") && !from.get("user_id").getAsString().equals(userId))) continue;
            JsonObject notification = from.deepCopy();
            notification.remove("tab");
            notification.remove("user_id");
            notification.remove("day");
            boolean isRead = read.getOrDefault(userId, new HashSet<>()).contains(from.get("id").getAsInt());
            notification.addProperty("is_read", isRead);
            notification.addProperty("begin_time", LocalDate.now().plusDays(from.get("day").getAsInt()).toString());
            if (!isRead) unread++;
            list.add(notification);
        }
        JsonObject result = new JsonObject();
        result.addProperty("unread", unread);
        result.add("notifications", StubServer.page(list, form));
        return StubServer.ok(result);
    }

    /** Marks the notification (id) read for the member, or for every guest without a token. */
    private static JsonObject markRead(String token, JsonObject form) {
        JsonObject member = MemberEndpoints.byToken(token);
        int id = StubServer.number(text(form, "id"), -1);
        for (JsonElement n : notifications) {
            if (n.getAsJsonObject().get("id").getAsInt() != id) continue;
            read.computeIfAbsent(member == null ? "" : member.get("id").getAsString(), k -> ConcurrentHashMap.newKeySet()).add(id);
            return StubServer.ok(new JsonObject());
        }
        return StubServer.failure("404", "查無此通知");
    }

    // --- helpers ---

    private static JsonObject body(HttpExchange exchange) throws IOException {
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject form, String key) {
        JsonElement value = form.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long dayStart(int offset) {
        return LocalDate.now().plusDays(offset).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void redirect(HttpExchange exchange, String target) throws IOException {
        exchange.getResponseHeaders().set("Location", target);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static void page(HttpExchange exchange, String title, String body) throws IOException {
        byte[] bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
