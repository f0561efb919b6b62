/*
 * The legacy movie module's booking, trailer, comment, member and record services
 * (utility/WebServiceFunc), part of the server stand-in beside LegacyEndpoints, in the same form
 * POST and reply shapes. Areas, cinemas, movies, the show schedule (days counted from today), the
 * hall plan, comments and a member's past orders come from stubs/resources/server/legacy2/
 * booking.json; seats, transactions, orders and comments then live in memory: seats chosen in a
 * transaction are held, paid ones are sold and shown taken to the next booking, cancelling frees
 * them, a sent comment is listed and the order is marked commented. The current app's booking
 * (BookingEndpoints) works on the same sessions, seats, transactions and orders.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public final class LegacyBookingEndpoints {
    /** The salt MovieSelectSeat signs the payment address with: token = MD5(salt + time). */
    private static final String PAYMENT_SALT = "ENCRYPT_SALT_PLACEHOLDER";

    private static JsonObject data;
    private static int rows, seatsPerRow, aisleAfter;
    private static final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    /** Per session: seat "row-number" -> "H:transactionId" (held) or "O:orderId" (sold). */
    private static final Map<String, Map<String, String>> seats = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> transactions = new ConcurrentHashMap<>();
    private static final List<JsonObject> orders = new ArrayList<>();
    private static final List<JsonObject> comments = new ArrayList<>();
    private static int counter = 0;

    private LegacyBookingEndpoints() {
    }

    /** Registers the endpoints on a newly started server, whose data start afresh from the file. */
    public static void register(HttpServer http) {
        sessions.clear();
        seats.clear();
        transactions.clear();
        orders.clear();
        comments.clear();
        data = StubServer.data("legacy2/booking.json").getAsJsonObject();
        JsonObject hall = data.getAsJsonObject("hall");
        rows = hall.get("rows").getAsInt();
        seatsPerRow = hall.get("seatsPerRow").getAsInt();
        aisleAfter = hall.get("aisleAfter").getAsInt();
        for (JsonElement e : data.getAsJsonArray("schedule")) {
            JsonObject s = e.getAsJsonObject();
            for (JsonElement day : s.getAsJsonArray("days")) {
                for (JsonElement time : s.getAsJsonArray("times")) {
                    JsonObject session = new JsonObject();
                    String date = day(day.getAsInt());
                    session.addProperty("sessionId", s.get("cinemaId").getAsString() + "-" + s.get("movieId").getAsString()
                            + "-" + date.replace("-", "") + "-" + time.getAsString().replace(":", ""));
                    session.addProperty("cinemaId", s.get("cinemaId").getAsString());
                    session.addProperty("movieId", s.get("movieId").getAsString());
                    session.addProperty("date", date);
                    session.addProperty("time", time.getAsString());
                    session.addProperty("eventType", s.get("eventType").getAsString());
                    sessions.put(session.get("sessionId").getAsString(), session);
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("createTime", day(c.get("day").getAsInt()) + " 20:00");
            c.addProperty("movieTitle", movieGroup(c.get("mgId").getAsString()).get("mgTitle").getAsString());
            comments.add(c);
        }
        for (JsonElement e : data.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            String date = day(r.get("day").getAsInt());
            JsonObject session = new JsonObject();
            session.addProperty("sessionId", r.get("cinemaId").getAsString() + "-" + r.get("movieId").getAsString()
                    + "-" + date.replace("-", "") + "-" + r.get("time").getAsString().replace(":", ""));
            session.addProperty("cinemaId", r.get("cinemaId").getAsString());
            session.addProperty("movieId", r.get("movieId").getAsString());
            session.addProperty("date", date);
            session.addProperty("time", r.get("time").getAsString());
            List<String> keys = new ArrayList<>();
            for (JsonElement n : r.getAsJsonArray("numbers")) keys.add(r.get("row").getAsInt() + "-" + n.getAsInt());
            JsonObject order = order(r.get("userId").getAsString(), session, keys);
            order.addProperty("wvBookingStatus", r.get("wvBookingStatus").getAsString());
            order.addProperty("isComment", r.get("isComment").getAsString());
        }
        http.createContext("/legacy/FindLocation", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::findLocation));
        http.createContext("/legacy/FindLocationMovieGroup", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::findLocationMovieGroup));
        http.createContext("/legacy/FindMovieGroupShowdate", e -> LegacyEndpoints.service(e, (f, x) -> showdates(sessions(f.get("locationId"), null, f.get("mgId"), null, null))));
        http.createContext("/legacy/FindMovieSession", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::findMovieSession));
        http.createContext("/legacy/FindCinema", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::findCinema));
        http.createContext("/legacy/FindCinemaMovie", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::findCinemaMovie));
        http.createContext("/legacy/FindMovieShowdate", e -> LegacyEndpoints.service(e, (f, x) -> showdates(sessions(null, f.get("cinemaId"), null, f.get("movieId"), null))));
        http.createContext("/legacy/FindMovieShowtime", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::findMovieShowtime));
        http.createContext("/legacy/BookingStartTrans", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::startTrans));
        http.createContext("/legacy/BookingSelectSeats", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::selectSeats));
        http.createContext("/legacy/CancelSeats", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::cancelSeats));
        http.createContext("/legacy/MoviePayment", LegacyBookingEndpoints::payment);
        http.createContext("/legacy/GetBookingRecord", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::getBookingRecord));
        http.createContext("/legacy/FindBookingRecord", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::findBookingRecord));
        http.createContext("/legacy/CancelBookingRecord", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::cancelBookingRecord));
        http.createContext("/legacy/FindMovieTrailer", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::findMovieTrailer));
        http.createContext("/legacy/FindMovieComment", e -> LegacyEndpoints.service(e, (f, x) -> movieComments(f.get("mgId"), x)));
        http.createContext("/legacy/SendUserComment", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::sendUserComment));
        http.createContext("/legacy/GetMovieComment", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::userComments));
        http.createContext("/legacy/UpdateUser", e -> LegacyEndpoints.service(e, LegacyBookingEndpoints::updateUser));
    }

    // --- search ---

    private static JsonObject findLocation(Map<String, String> form, HttpExchange exchange) {
        return list(data.getAsJsonArray("locations"));
    }

    private static JsonObject findLocationMovieGroup(Map<String, String> form, HttpExchange exchange) {
        JsonArray groups = new JsonArray();
        for (JsonElement m : data.getAsJsonArray("movies")) {
            JsonObject movie = m.getAsJsonObject();
            if (!sessions(form.get("locationId"), null, movie.get("mgId").getAsString(), null, null).isEmpty()) {
                groups.add(pick(movie, "mgId", "mgTitle"));
            }
        }
        return list(groups);
    }

    private static JsonObject findMovieSession(Map<String, String> form, HttpExchange exchange) {
        int from = slot(form.getOrDefault("sessionTimeStart", "07:00"));
        int to = slot(form.getOrDefault("sessionTimeEnd", "06:30"));
        int tickets = StubServer.number(form.get("ticketCount"), 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : sessions(form.get("locationId"), null, form.get("mgId"), null, form.get("date"))) {
            int at = slot(s.get("time").getAsString());
            JsonObject row = sessionRow(s);
            if (at >= from && at <= to && row.get("leftSeats").getAsInt() >= tickets) found.add(row);
        }
        Comparator<JsonObject> byTime = Comparator.comparingInt(r -> slot(r.get("sessionTime").getAsString()));
        switch (form.getOrDefault("sortedType", "1")) {
            case "2": found.sort(Comparator.comparing((JsonObject r) -> r.get("cinemaId").getAsString()).thenComparing(byTime)); break;
            case "3": found.sort(Comparator.comparing((JsonObject r) -> r.get("movieType").getAsString()).thenComparing(byTime)); break;
            case "4": found.sort(Comparator.comparingInt((JsonObject r) -> -r.get("leftSeats").getAsInt()).thenComparing(byTime)); break;
            default: found.sort(byTime);
        }
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list(list);
    }

    private static JsonObject findCinema(Map<String, String> form, HttpExchange exchange) {
        JsonArray cinemas = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("cinemas")) cinemas.add(pick(c.getAsJsonObject(), "cinemaId", "cinemaCode", "cinemaName"));
        return list(cinemas);
    }

    private static JsonObject findCinemaMovie(Map<String, String> form, HttpExchange exchange) {
        JsonArray movies = new JsonArray();
        for (JsonElement m : data.getAsJsonArray("movies")) {
            for (JsonElement v : m.getAsJsonObject().getAsJsonArray("versions")) {
                String movieId = v.getAsJsonObject().get("movieId").getAsString();
                if (sessions(null, form.get("cinemaId"), null, movieId, null).isEmpty()) continue;
                JsonObject movie = new JsonObject();
                movie.addProperty("movieId", movieId);
                movie.addProperty("movieTitle", m.getAsJsonObject().get("mgTitle").getAsString() + "(" + v.getAsJsonObject().get("movieType").getAsString() + ")");
                movie.addProperty("movieType", v.getAsJsonObject().get("movieType").getAsString());
                movies.add(movie);
            }
        }
        return list(movies);
    }

    private static JsonObject findMovieShowtime(Map<String, String> form, HttpExchange exchange) {
        JsonArray times = new JsonArray();
        List<JsonObject> found = sessions(null, form.get("cinemaId"), null, form.get("movieId"), form.get("date"));
        found.sort(Comparator.comparingInt(s -> slot(s.get("time").getAsString())));
        for (JsonObject s : found) times.add(pick(sessionRow(s), "sessionId", "sessionTime", "leftSeats"));
        return list(times);
    }

    private static JsonObject showdates(List<JsonObject> found) {
        JsonArray dates = new JsonArray();
        TreeSet<String> distinct = new TreeSet<>();
        for (JsonObject s : found) distinct.add(s.get("date").getAsString());
        for (String date : distinct) {
            JsonObject d = new JsonObject();
            d.addProperty("date", date);
            dates.add(d);
        }
        return list(dates);
    }

    /** The sessions that match every filter given (null = any). */
    static List<JsonObject> sessions(String locationId, String cinemaId, String mgId, String movieId, String date) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : sessions.values()) {
            JsonObject cinema = cinema(s.get("cinemaId").getAsString());
            if ((locationId == null || locationId.equals(cinema.get("locationId").getAsString()))
                    && (cinemaId == null || cinemaId.equals(s.get("cinemaId").getAsString()))
                    && (mgId == null || mgId.equals(movieGroupOf(s.get("movieId").getAsString()).get("mgId").getAsString()))
                    && (movieId == null || movieId.equals(s.get("movieId").getAsString()))
                    && (date == null || date.equals(s.get("date").getAsString()))) {
                found.add(s);
            }
        }
        return found;
    }

    static JsonObject sessionRow(JsonObject s) {
        JsonObject cinema = cinema(s.get("cinemaId").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("movieId", s.get("movieId").getAsString());
        row.addProperty("movieTitle", movieGroupOf(s.get("movieId").getAsString()).get("mgTitle").getAsString());
        row.addProperty("movieType", version(s.get("movieId").getAsString()).get("movieType").getAsString());
        row.addProperty("sessionId", s.get("sessionId").getAsString());
        row.addProperty("sessionTime", s.get("time").getAsString());
        row.addProperty("eventType", s.get("eventType").getAsString());
        row.addProperty("cinemaId", cinema.get("cinemaId").getAsString());
        row.addProperty("cinemaCode", cinema.get("cinemaCode").getAsString());
        row.addProperty("cinemaName", cinema.get("cinemaName").getAsString());
        row.addProperty("totalSeats", String.valueOf(rows * seatsPerRow));
        row.addProperty("leftSeats", String.valueOf(rows * seatsPerRow - seatsOf(s.get("sessionId").getAsString()).size()));
        return row;
    }

    /** A session of the schedule (sessionId, cinemaId, movieId, date, time, eventType), or null. */
    static JsonObject session(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    // --- seats, payment ---

    static synchronized JsonObject startTrans(Map<String, String> form, HttpExchange exchange) {
        JsonObject session = sessions.get(form.getOrDefault("sessionId", ""));
        if (session == null || !session.get("cinemaId").getAsString().equals(form.get("cinemaId"))) return LegacyEndpoints.result("1", "查無此場次");
        int tickets = StubServer.number(form.get("tickets"), 0);
        Map<String, String> taken = seatsOf(session.get("sessionId").getAsString());
        if (tickets < 1 || rows * seatsPerRow - taken.size() < tickets) return LegacyEndpoints.result("2", "剩餘座位不足");
        String transactionId = "T" + (++counter);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("sessionId", session.get("sessionId").getAsString());
        transaction.addProperty("tickets", tickets);
        transactions.put(transactionId, transaction);

        List<String> suggested = suggest(taken, tickets);
        boolean reversed = !"201".equals(cinema(session.get("cinemaId").getAsString()).get("cinemaCode").getAsString());
        JsonArray seatRows = new JsonArray();
        for (int r = 1; r <= rows; r++) {
            JsonArray seatRow = new JsonArray();
            for (int i = 0; i < seatsPerRow; i++) {
                int n = reversed ? seatsPerRow - i : i + 1;
                String key = r + "-" + n;
                JsonObject seat = new JsonObject();
                seat.addProperty("gridSeatRowId", r);
                seat.addProperty("gridSeatNum", n);
                seat.addProperty("status", taken.containsKey(key) ? 1 : suggested.contains(key) ? 5 : 0);
                seat.addProperty("seatLable", String.valueOf(n));
                seat.addProperty("rowLable", String.valueOf(r));
                seat.addProperty("posX", n - 1 + (n > aisleAfter ? 1 : 0));
                seat.addProperty("posY", r - 1);
                seatRow.add(seat);
            }
            seatRows.add(seatRow);
        }
        JsonObject seatData = new JsonObject();
        seatData.addProperty("areaNum", "1");
        seatData.addProperty("areaDesc", "一般座位");
        seatData.addProperty("isSelectable", "1");
        seatData.addProperty("totalNumberOfAreas", "1");
        seatData.addProperty("totalNumberOfRows", String.valueOf(rows));
        seatData.addProperty("screenWidth", String.valueOf(seatsPerRow + 1));
        seatData.addProperty("screenHeight", String.valueOf(rows));
        seatData.add("seats", seatRows);
        JsonObject reply = LegacyEndpoints.result("0", "");
        reply.addProperty("transactionId", transactionId);
        reply.add("seatData", seatData);
        return reply;
    }

    /** The first run of free seats side by side, from the middle row backwards, then the front rows. */
    private static List<String> suggest(Map<String, String> taken, int tickets) {
        for (int k = 0; k < rows; k++) {
            int r = (rows / 2 + k) % rows + 1;
            for (int start = 1; start + tickets - 1 <= seatsPerRow; start++) {
                List<String> run = new ArrayList<>();
                for (int n = start; n < start + tickets && !taken.containsKey(r + "-" + n); n++) run.add(r + "-" + n);
                if (run.size() == tickets) return run;
            }
        }
        return new ArrayList<>();
    }

    static synchronized JsonObject selectSeats(Map<String, String> form, HttpExchange exchange) {
        String transactionId = form.getOrDefault("transactionId", "");
        JsonObject transaction = transactions.get(transactionId);
        if (transaction == null || !transaction.get("sessionId").getAsString().equals(form.get("sessionId"))) return LegacyEndpoints.result("1", "交易已失效");
        boolean reversed = !"201".equals(cinema(sessions.get(form.get("sessionId")).get("cinemaId").getAsString()).get("cinemaCode").getAsString());
        List<String> wanted = new ArrayList<>();
        for (String index : form.getOrDefault("seatIdxList", "").split(",")) {
            String[] parts = index.split("-");
            if (parts.length < 2) continue;
            int i = StubServer.number(parts[0], -1), j = StubServer.number(parts[1], -1);
            if (i < 0 || i >= rows || j < 0 || j >= seatsPerRow) return LegacyEndpoints.result("2", "座位不存在");
            wanted.add((i + 1) + "-" + (reversed ? seatsPerRow - j : j + 1));
        }
        if (wanted.isEmpty() || wanted.size() > transaction.get("tickets").getAsInt()) return LegacyEndpoints.result("2", "座位數與張數不符");
        Map<String, String> taken = seatsOf(transaction.get("sessionId").getAsString());
        for (String key : wanted) {
            String owner = taken.get(key);
            if (owner != null && !owner.equals("H:" + transactionId)) return LegacyEndpoints.result("3", "座位已被選走，請重新選位");
        }
        taken.values().removeIf(("H:" + transactionId)::equals);
        for (String key : wanted) taken.put(key, "H:" + transactionId);
        JsonObject reply = LegacyEndpoints.result("0", "");
        reply.addProperty("transactionId", transactionId);
        reply.addProperty("selectedSeats", seatNames(wanted));
        return reply;
    }

    private static synchronized JsonObject cancelSeats(Map<String, String> form, HttpExchange exchange) {
        String transactionId = form.getOrDefault("transactionId", "");
        JsonObject transaction = transactions.remove(transactionId);
        if (transaction == null) return LegacyEndpoints.result("1", "交易已失效");
        seatsOf(transaction.get("sessionId").getAsString()).values().removeIf(("H:" + transactionId)::equals);
        return LegacyEndpoints.result("0", "");
    }

    /** The payment page: pays for the seats the transaction holds and sends the app to app://<orderId>, or app://error. */
    private static void payment(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String target = "app://error";
        synchronized (LegacyBookingEndpoints.class) {
            String transactionId = query.getOrDefault("transactionId", "");
            JsonObject transaction = transactions.get(transactionId);
            if (LegacyEndpoints.md5(PAYMENT_SALT + query.getOrDefault("time", "")).equals(query.get("token"))
                    && transaction != null && !query.getOrDefault("userId", "").isEmpty()) {
                String sessionId = transaction.get("sessionId").getAsString();
                List<String> held = new ArrayList<>();
                seatsOf(sessionId).forEach((key, owner) -> { if (owner.equals("H:" + transactionId)) held.add(key); });
                if (!held.isEmpty()) {
                    transactions.remove(transactionId);
                    target = "app://" + order(query.get("userId"), sessions.get(sessionId), held).get("orderId").getAsString();
                }
            }
        }
        exchange.getResponseHeaders().set("Location", target);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** A new order (not yet collected) for the seats, which become sold. */
    private static synchronized JsonObject order(String userId, JsonObject session, List<String> keys) {
        String orderId = String.format("O%05d", ++counter);
        for (String key : keys) seatsOf(session.get("sessionId").getAsString()).put(key, "O:" + orderId);
        JsonObject cinema = cinema(session.get("cinemaId").getAsString());
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("bookingNumber", String.format("%08d", 20000000 + counter * 7919 % 10000000));
        order.addProperty("movieTitle", movieGroupOf(session.get("movieId").getAsString()).get("mgTitle").getAsString());
        order.addProperty("cinemaName", cinema.get("cinemaName").getAsString());
        order.addProperty("sessionDate", session.get("date").getAsString());
        order.addProperty("sessionTime", session.get("time").getAsString());
        order.addProperty("seats", seatNames(keys));
        order.addProperty("ticketCount", String.valueOf(keys.size()));
        order.addProperty("ticketPrice", cinema.get("ticketPrice").getAsString());
        order.addProperty("bookingFee", String.valueOf(StubServer.number(cinema.get("bookingFee").getAsString(), 0) * keys.size()));
        order.addProperty("collectTime", LocalTime.parse(session.get("time").getAsString()).minusMinutes(30) + "前");
        order.addProperty("postUrl", "/legacy/img/poster_" + movieGroupOf(session.get("movieId").getAsString()).get("mgId").getAsString() + ".png");
        order.addProperty("wvBookingStatus", "0");
        order.addProperty("isComment", "0");
        order.addProperty("mgId", movieGroupOf(session.get("movieId").getAsString()).get("mgId").getAsString());
        order.addProperty("userId", userId);
        order.addProperty("sessionId", session.get("sessionId").getAsString());
        orders.add(order);
        return order;
    }

    /** The member's orders not collected or cancelled whose session is still to come, soonest first (the member centre's). */
    static synchronized List<JsonObject> upcomingOrders(String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : orders) {
            if (order.get("userId").getAsString().equals(userId) && order.get("wvBookingStatus").getAsString().equals("0")
                    && order.get("sessionDate").getAsString().compareTo(day(0)) >= 0) found.add(order.deepCopy());
        }
        found.sort((a, b) -> (a.get("sessionDate").getAsString() + a.get("sessionTime").getAsString())
                .compareTo(b.get("sessionDate").getAsString() + b.get("sessionTime").getAsString()));
        return found;
    }

    // --- records ---

    private static synchronized JsonObject getBookingRecord(Map<String, String> form, HttpExchange exchange) {
        JsonArray found = new JsonArray();
        for (JsonObject order : orders) {
            if (order.get("orderId").getAsString().equals(form.get("orderId"))) found.add(record(order, exchange));
        }
        if (found.size() == 0) return LegacyEndpoints.result("1", "查無此訂單");
        return list(found);
    }

    private static synchronized JsonObject findBookingRecord(Map<String, String> form, HttpExchange exchange) {
        JsonArray upcoming = new JsonArray(), past = new JsonArray();
        String today = day(0);
        for (JsonObject order : orders) {
            if (!order.get("userId").getAsString().equals(form.get("userId"))) continue;
            (order.get("sessionDate").getAsString().compareTo(today) >= 0 ? upcoming : past).add(record(order, exchange));
        }
        JsonObject records = new JsonObject();
        records.add("newRecord", upcoming);
        records.add("oldRecord", past);
        JsonObject reply = LegacyEndpoints.result("0", "");
        reply.add("data", records);
        return reply;
    }

    private static synchronized JsonObject cancelBookingRecord(Map<String, String> form, HttpExchange exchange) {
        for (JsonObject order : orders) {
            if (!order.get("orderId").getAsString().equals(form.get("orderId"))) continue;
            if (!order.get("wvBookingStatus").getAsString().equals("0")) return LegacyEndpoints.result("2", "此訂單已取票或已取消，無法取消");
            order.addProperty("wvBookingStatus", "2");
            seatsOf(order.get("sessionId").getAsString()).values().removeIf(("O:" + order.get("orderId").getAsString())::equals);
            return LegacyEndpoints.result("0", "");
        }
        return LegacyEndpoints.result("1", "查無此訂單");
    }

    private static JsonObject record(JsonObject order, HttpExchange exchange) {
        JsonObject record = order.deepCopy();
        record.remove("userId");
        record.remove("sessionId");
        record.addProperty("postUrl", base(exchange) + order.get("postUrl").getAsString().substring(1));
        return record;
    }

    // --- trailers, comments ---

    private static JsonObject findMovieTrailer(Map<String, String> form, HttpExchange exchange) {
        JsonObject play = new JsonObject();
        play.add("hotPlay", new JsonArray());
        play.add("comingPlay", new JsonArray());
        for (JsonElement m : data.getAsJsonArray("movies")) {
            JsonObject movie = m.getAsJsonObject();
            play.getAsJsonArray("hot".equals(movie.get("status").getAsString()) ? "hotPlay" : "comingPlay").add(playItem(movie, exchange));
        }
        JsonObject reply = LegacyEndpoints.result("0", "");
        reply.add("data", play);
        return reply;
    }

    private static JsonObject playItem(JsonObject movie, HttpExchange exchange) {
        JsonObject item = pick(movie, "mgId", "mgTitle", "videoId");
        item.addProperty("releaseDate", day(movie.get("releaseDay").getAsInt()));
        item.addProperty("poster", base(exchange) + "legacy/img/poster_" + movie.get("mgId").getAsString() + ".png");
        return item;
    }

    private static synchronized JsonObject movieComments(String mgId, HttpExchange exchange) {
        JsonObject movie = movieGroup(mgId == null ? "" : mgId);
        if (movie == null) return LegacyEndpoints.result("1", "查無此電影");
        JsonObject reply = playItem(movie, exchange);
        reply.addProperty("movieTitle", movie.get("mgTitle").getAsString());
        reply.add("data", commentsWhere("mgId", mgId));
        return reply;
    }

    private static synchronized JsonObject userComments(Map<String, String> form, HttpExchange exchange) {
        JsonObject reply = LegacyEndpoints.result("0", "");
        reply.add("data", commentsWhere("userId", form.getOrDefault("userId", "")));
        return reply;
    }

    private static JsonArray commentsWhere(String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : comments) if (c.get(key).getAsString().equals(value)) found.add(c);
        found.sort(Comparator.comparing((JsonObject c) -> c.get("createTime").getAsString()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject c : found) list.add(pick(c, "comment", "grade", "userName", "createTime", "movieTitle"));
        return list;
    }

    /** A member may rate a movie once, after collecting the tickets of an order for it. */
    private static synchronized JsonObject sendUserComment(Map<String, String> form, HttpExchange exchange) {
        JsonObject user = member(form.get("userId"));
        String mgId = form.getOrDefault("mgId", "");
        if (user == null) return LegacyEndpoints.result("1", "查無此會員");
        if (form.getOrDefault("comment", "").trim().isEmpty()) return LegacyEndpoints.result("2", "請填寫評論");
        List<JsonObject> watched = new ArrayList<>();
        for (JsonObject order : orders) {
            if (order.get("userId").getAsString().equals(form.get("userId")) && order.get("mgId").getAsString().equals(mgId)
                    && order.get("wvBookingStatus").getAsString().equals("1")) watched.add(order);
        }
        if (watched.isEmpty()) return LegacyEndpoints.result("3", "尚未觀看此電影，無法評論");
        for (JsonObject order : watched) if (order.get("isComment").getAsString().equals("1")) return LegacyEndpoints.result("4", "您已評論過");
        JsonObject comment = new JsonObject();
        comment.addProperty("userId", form.get("userId"));
        comment.addProperty("userName", user.get("name").getAsString());
        comment.addProperty("mgId", mgId);
        comment.addProperty("grade", String.valueOf(Math.round(Float.parseFloat(form.getOrDefault("entirety", "0")))));
        comment.addProperty("comment", form.get("comment").trim());
        comment.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        comment.addProperty("movieTitle", movieGroup(mgId).get("mgTitle").getAsString());
        comments.add(comment);
        for (JsonObject order : watched) order.addProperty("isComment", "1");
        return LegacyEndpoints.result("0", "");
    }

    // --- members ---

    /** Changes the password (the old one must match) or else the member's details. */
    private static synchronized JsonObject updateUser(Map<String, String> form, HttpExchange exchange) {
        JsonObject user = member(form.get("userId"));
        if (user == null) return LegacyEndpoints.result("1", "查無此會員");
        if (form.containsKey("password")) {
            if (!user.get("hashCode").getAsString().equals(form.get("oldPassword"))) return LegacyEndpoints.result("2", "舊密碼錯誤");
            user.addProperty("hashCode", form.get("password"));
            return LegacyEndpoints.result("0", "");
        }
        if (form.getOrDefault("name", "").trim().isEmpty()) return LegacyEndpoints.result("3", "姓名為必填");
        for (String key : new String[] {"name", "email", "gender", "birthday", "agreement", "epaperMovie", "smsMovie"}) {
            if (form.containsKey(key)) user.addProperty(key, form.get(key).trim());
        }
        return LegacyEndpoints.result("0", "");
    }

    private static JsonObject member(String userId) {
        for (JsonObject user : LegacyEndpoints.usersByAccount.values()) {
            if (user.get("id").getAsString().equals(userId)) return user;
        }
        return null;
    }

    // --- the current app's cinemas and sessions (MovieEndpoints) ---

    /** The booking data: locations, cinemas, movies (with the current app's ids beside theirs). */
    static JsonObject bookingData() {
        return data;
    }

    /** The sessions of a cinema (null = any) for a movie version, as search rows with their date, in show order. */
    static List<JsonObject> sessionRows(String cinemaId, String movieId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : sessions(null, cinemaId, null, movieId, null)) {
            JsonObject row = sessionRow(s);
            row.addProperty("date", s.get("date").getAsString());
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("date").getAsString())
                .thenComparingInt(r -> slot(r.get("sessionTime").getAsString())));
        return rows;
    }

    // --- the current app's booking (BookingEndpoints): these sessions, seats, transactions and orders ---

    static JsonObject cinemaOf(String cinemaId) {
        return cinema(cinemaId);
    }

    /** The movie group with this id ({mgId, mgTitle, appMovieId ...}). */
    static JsonObject movieGroupById(String mgId) {
        return movieGroup(mgId);
    }

    /** The movie group ({mgId, mgTitle, appMovieId ...}) of a movie version. */
    static JsonObject movieGroupOfVersion(String movieId) {
        return movieGroupOf(movieId);
    }

    /** The transaction ({sessionId, tickets}), or null once it is paid or cancelled. */
    static synchronized JsonObject transaction(String transactionId) {
        return transactionId == null ? null : transactions.get(transactionId);
    }

    /** The seats the transaction holds. */
    static synchronized List<String> heldSeats(String transactionId) {
        List<String> held = new ArrayList<>();
        JsonObject transaction = transactions.get(transactionId);
        if (transaction == null) return held;
        seatsOf(transaction.get("sessionId").getAsString()).forEach((key, owner) -> { if (owner.equals("H:" + transactionId)) held.add(key); });
        return held;
    }

    /** Ends the transaction and frees the seats it held; false when there is no such transaction. */
    static synchronized boolean cancelTransaction(String transactionId) {
        JsonObject transaction = transactionId == null ? null : transactions.remove(transactionId);
        if (transaction == null) return false;
        seatsOf(transaction.get("sessionId").getAsString()).values().removeIf(("H:" + transactionId)::equals);
        return true;
    }

    /** Pays for the seats the transaction holds: the member's new order, or null when it holds none. */
    static synchronized JsonObject pay(String userId, String transactionId) {
        List<String> held = heldSeats(transactionId);
        if (held.isEmpty()) return null;
        JsonObject transaction = transactions.remove(transactionId);
        JsonObject order = order(userId, sessions.get(transaction.get("sessionId").getAsString()), held);
        order.addProperty("createdAt", System.currentTimeMillis());
        return order.deepCopy();
    }

    /** The member's orders, newest first. */
    static synchronized List<JsonObject> ordersOf(String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).get("userId").getAsString().equals(userId)) found.add(orders.get(i).deepCopy());
        }
        return found;
    }

    // --- helpers ---

    private static Map<String, String> seatsOf(String sessionId) {
        return seats.computeIfAbsent(sessionId, k -> new ConcurrentHashMap<>());
    }

    /** "3-4" -> "3排4號", joined by commas. */
    private static String seatNames(List<String> keys) {
        List<String> names = new ArrayList<>();
        for (String key : keys) names.add(key.replace("-", "排") + "號");
        return String.join(",", names);
    }

    /** Minutes since 07:00, the start of a show day (which runs to 06:30 the next morning). */
    private static int slot(String time) {
        LocalTime t = LocalTime.parse(time);
        return (t.getHour() * 60 + t.getMinute() - 7 * 60 + 24 * 60) % (24 * 60);
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    static JsonObject cinema(String cinemaId) {
        return find("cinemas", "cinemaId", cinemaId);
    }

    private static JsonObject movieGroup(String mgId) {
        return find("movies", "mgId", mgId);
    }

    private static JsonObject movieGroupOf(String movieId) {
        for (JsonElement m : data.getAsJsonArray("movies")) {
            for (JsonElement v : m.getAsJsonObject().getAsJsonArray("versions")) {
                if (v.getAsJsonObject().get("movieId").getAsString().equals(movieId)) return m.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject version(String movieId) {
        for (JsonElement v : movieGroupOf(movieId).getAsJsonArray("versions")) {
            if (v.getAsJsonObject().get("movieId").getAsString().equals(movieId)) return v.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject find(String table, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) to.add(key, from.get(key));
        return to;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject reply = LegacyEndpoints.result("0", "");
        reply.add("data", items);
        return reply;
    }

    private static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }
}
