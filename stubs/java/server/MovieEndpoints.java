/*
 * The current app's movies, cinemas and sessions (h8.MovieRepository), part of the server
 * stand-in. There is one set of them for the whole app:
 * - movies: home.json's in_theater (category 1) and coming_soon (category 2), ids m001...,
 *   the ones the main window shows;
 * - cinemas and sessions: the legacy booking's (legacy2/booking.json, LegacyBookingEndpoints),
 *   so that a session id handed out here is a legacy booking session, whose seats and orders
 *   LegacyBookingEndpoints keeps.
 * The mapping lives in booking.json: a legacy movie group names the app's movie it is
 * ("appMovieId": m001 = G01, m002 = G02, m003 = G04; G03 is no app movie), and each of the group's
 * versions (V011 數位, V012 IMAX ...) is a movie_version of that movie; a legacy location names the
 * app's city number ("location": L01 = 1, L02 = 2). Cinemas keep their ids (C01...).
 * movie/in_theater carries the app's request signature: token = MD5(salt + time), checked here as
 * LegacyEndpoints checks the legacy token.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MovieEndpoints {
    /** The salt the app signs movie/in_theater with (MoviePosterListViewModel): token = MD5(salt + time). */
    private static final String TOKEN_SALT = "TOKEN_SALT_PLACEHOLDER";

    private static JsonObject home;

    private MovieEndpoints() {
    }

    static void register(HttpServer http) {
        home = StubServer.data("home.json").getAsJsonObject();
        http.createContext("/movie/in_theater", e -> {
            Map<String, String> form = StubServer.form(e);
            boolean signed = LegacyEndpoints.md5(TOKEN_SALT + form.getOrDefault("time", "")).equals(form.get("token"));
            StubServer.reply(e, signed ? StubServer.ok(movies(form)) : StubServer.failure("401", "驗證失敗"));
        });
        http.createContext("/movie/list", e -> StubServer.reply(e, StubServer.ok(movies(StubServer.form(e)))));
        http.createContext("/cinema/list", e -> StubServer.reply(e, StubServer.ok(cities(null))));
        http.createContext("/cinema/by_movie", e -> StubServer.reply(e, StubServer.ok(cities(StubServer.form(e).get("movie_id")))));
        http.createContext("/cinema/movies", e -> StubServer.reply(e, StubServer.ok(cinemaMovies(StubServer.form(e)))));
        http.createContext("/session/cinema", e -> {
            Map<String, String> form = StubServer.form(e);
            StubServer.reply(e, StubServer.ok(sessionDays(form.get("movie_id"), form.get("cinema_id"), null, form)));
        });
        http.createContext("/session/city", e -> {
            Map<String, String> form = StubServer.form(e);
            StubServer.reply(e, StubServer.ok(sessionDays(form.get("movie_id"), null, form.get("location"), form)));
        });
    }

    /** A page (page, page_size) of the movies showing (category 1) or coming (category 2). */
    private static JsonArray movies(Map<String, String> form) {
        return StubServer.page(home.getAsJsonArray("2".equals(form.get("category")) ? "coming_soon" : "in_theater"), form);
    }

    /** The cities with their cinemas; with a movie, only the cinemas that show it. */
    private static JsonArray cities(String movieId) {
        JsonArray cities = new JsonArray();
        for (JsonElement l : booking().getAsJsonArray("locations")) {
            JsonObject location = l.getAsJsonObject();
            JsonArray cinemas = new JsonArray();
            for (JsonElement c : booking().getAsJsonArray("cinemas")) {
                JsonObject cinema = c.getAsJsonObject();
                if (!cinema.get("locationId").equals(location.get("locationId"))) continue;
                if (movieId != null && rows(movieId, cinema.get("cinemaId").getAsString()).isEmpty()) continue;
                cinemas.add(cinema(cinema));
            }
            if (cinemas.size() == 0 && movieId != null) continue;
            JsonObject city = new JsonObject();
            city.add("location", location.get("location"));
            city.add("location_name", location.get("locationName"));
            city.add("cinema_list", cinemas);
            cities.add(city);
        }
        return cities;
    }

    /** A cinema's movies, by date: each day with the app's movies it has sessions of. */
    private static JsonArray cinemaMovies(Map<String, String> form) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        List<String[]> shown = new ArrayList<>();
        for (JsonElement m : movieList()) {
            String id = m.getAsJsonObject().get("id").getAsString();
            for (JsonObject row : rows(id, form.getOrDefault("cinema_id", ""))) shown.add(new String[] {row.get("date").getAsString(), id});
        }
        shown.sort((a, b) -> a[0].compareTo(b[0]));
        for (String[] dayMovie : shown) {
            JsonArray movies = days.computeIfAbsent(dayMovie[0], k -> new JsonArray());
            JsonObject movie = movie(dayMovie[1]);
            JsonObject lite = new JsonObject();
            for (String key : new String[] {"id", "title", "poster", "ez_score"}) if (movie.has(key)) lite.add(key, movie.get(key));
            if (!movies.contains(lite)) movies.add(lite);
        }
        JsonArray list = new JsonArray();
        days.forEach((date, movies) -> {
            JsonObject day = new JsonObject();
            day.addProperty("date", dayStart(date));
            day.add("movie_list", movies);
            list.add(day);
        });
        return StubServer.page(list, form);
    }

    /**
     * The movie's sessions in one cinema or in every cinema of a city, by date: per day, one entry
     * per cinema and version with its sessions.
     */
    private static JsonArray sessionDays(String movieId, String cinemaId, String location, Map<String, String> form) {
        Map<String, Map<String, JsonObject>> days = new LinkedHashMap<>();
        for (JsonObject row : rows(movieId == null ? "" : movieId, cinemaId)) {
            JsonObject cinema = find("cinemas", "cinemaId", row.get("cinemaId").getAsString());
            if (location != null && !location.equals(find("locations", "locationId", cinema.get("locationId").getAsString()).get("location").getAsString())) continue;
            Map<String, JsonObject> infos = days.computeIfAbsent(row.get("date").getAsString(), k -> new LinkedHashMap<>());
            JsonObject info = infos.computeIfAbsent(row.get("cinemaId").getAsString() + "/" + row.get("movieType").getAsString(), k -> {
                JsonObject created = new JsonObject();
                created.addProperty("movie_id", movieId);
                created.addProperty("movie_version", row.get("movieType").getAsString());
                created.add("data_session", new JsonArray());
                created.add("cinema_data", cinema(cinema));
                return created;
            });
            JsonObject session = new JsonObject();
            session.addProperty("session_id", row.get("sessionId").getAsString());
            session.addProperty("session_time", LocalDate.parse(row.get("date").getAsString())
                    .atTime(LocalTime.parse(row.get("sessionTime").getAsString())).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            session.addProperty("movieVersion", row.get("movieType").getAsString());
            session.addProperty("left_seats", row.get("leftSeats").getAsString());
            session.addProperty("cinemaId", row.get("cinemaId").getAsString());
            session.addProperty("cinemaName", row.get("cinemaName").getAsString());
            session.addProperty("cinemaCode", row.get("cinemaCode").getAsString());
            info.getAsJsonArray("data_session").add(session);
        }
        JsonArray list = new JsonArray();
        days.forEach((date, infos) -> {
            JsonObject day = new JsonObject();
            day.addProperty("date", dayStart(date));
            JsonArray sdata = new JsonArray();
            infos.values().forEach(sdata::add);
            day.add("sdata", sdata);
            list.add(day);
        });
        return StubServer.page(list, form);
    }

    /** The legacy booking's sessions of the app's movie (all its versions), in a cinema or any. */
    private static List<JsonObject> rows(String movieId, String cinemaId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement m : booking().getAsJsonArray("movies")) {
            JsonObject group = m.getAsJsonObject();
            if (!group.has("appMovieId") || !group.get("appMovieId").getAsString().equals(movieId)) continue;
            for (JsonElement v : group.getAsJsonArray("versions")) {
                rows.addAll(LegacyBookingEndpoints.sessionRows(cinemaId, v.getAsJsonObject().get("movieId").getAsString()));
            }
        }
        rows.sort((a, b) -> a.get("date").getAsString().compareTo(b.get("date").getAsString()));
        return rows;
    }

    private static JsonObject cinema(JsonObject legacy) {
        JsonObject name = new JsonObject();
        name.add("zh_tw", legacy.get("cinemaName"));
        JsonObject cinema = new JsonObject();
        cinema.add("cinema_id", legacy.get("cinemaId"));
        cinema.add("cinema_code", legacy.get("cinemaCode"));
        cinema.add("cinema_name", name);
        JsonObject location = find("locations", "locationId", legacy.get("locationId").getAsString());
        cinema.add("location", location.get("location"));
        cinema.add("location_name", location.get("locationName"));
        return cinema;
    }

    private static JsonArray movieList() {
        JsonArray all = new JsonArray();
        all.addAll(home.getAsJsonArray("in_theater"));
        all.addAll(home.getAsJsonArray("coming_soon"));
        return all;
    }

    /** The app's movie with this id (the one movie store), or null. */
    static JsonObject movie(String id) {
        for (JsonElement m : movieList()) if (m.getAsJsonObject().get("id").getAsString().equals(id)) return m.getAsJsonObject();
        return null;
    }

    /** The day's start, in epoch milliseconds. */
    private static long dayStart(String date) {
        return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static JsonObject booking() {
        return LegacyBookingEndpoints.bookingData();
    }

    private static JsonObject find(String table, String key, String value) {
        for (JsonElement e : booking().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
