/*
 * Helpers the booking tests share. They build the seat screen's intent for one fixed legacy
 * session, find seat views, and turn seat tags into "row-number" keys. They also reach the stub
 * server the way the app does: JSON posts through OkHttp, and page fetches that report redirects
 * instead of following them. takenSeats combines these: it starts a one-ticket transaction, reads
 * its seat map and cancels the transaction.
 */
package com.elverel.app.booking;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.elverel.app.api.ApiConfig;
import com.elverel.app.data.dataobjects.MovieLite;
import com.elverel.app.data.dataobjects.Name;
import com.elverel.app.data.dataobjects.Session;
import com.elverel.app.ui.elverel.activities.ActivitySelectSeat;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The steps the booking tests share: a session's seat screen, the server's pages and replies, Compose texts. */
final class Booking {
    private Booking() {
    }

    /** The legacy booking's session of 星際旅程 (數位) at 信義影城, days from today, at this time. */
    static String sessionId(int day, String time) {
        // The id ends in the date and then the time without its colon: sessionId(2, "19:30") gives
        // "C01-V011-", then the day after tomorrow as yyyyMMdd, then "-1930".
        return "C01-V011-" + LocalDate.now().plusDays(day).format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + time.replace(":", "");
    }

    /** The intent a session's row hands to the seats: SESSION, MOVIE and SEAT_COUNT. */
    static Intent seats(String sessionId, int count) {
        // The session's start is the current time; between calls only the id changes, while cinema
        // and movie stay fixed.
        Session session = new Session(sessionId, System.currentTimeMillis(), "數位", "60", "C01", "信義影城", "101", -1, null);
        MovieLite movie = new MovieLite("m001", new Name("星際旅程", "Star Journey"), "", 8.6f);
        return new Intent(RuntimeEnvironment.getApplication(), ActivitySelectSeat.class)
                .putExtra("SESSION", session).putExtra("MOVIE", movie).putExtra("SEAT_COUNT", count);
    }

    /** The seat views of the screen's table, by their tag's key ("row-number"). */
    static List<View> seatViews(ActivitySelectSeat screen, String description) {
        List<View> found = new ArrayList<>();
        ViewGroup table = screen.binding.seatTable;
        // Each child of the table is cast to a row ViewGroup, and each row's children are taken as
        // seats; a child that is not a ViewGroup throws ClassCastException.
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                View seat = row.getChildAt(c);
                // Seats are matched by exact content description, not by tag; with no match the
                // list comes back empty.
                if (description.equals(seat.getContentDescription())) found.add(seat);
            }
        }
        return found;
    }

    /** The seat's row and number ("row-number"), from its tag ("row label;seat label;index"). */
    static String key(View seat) {
        // A tag "4;5;12" gives "4-5"; a null tag, or one with fewer than two parts, throws.
        String[] parts = seat.getTag().toString().split(";");
        return parts[0] + "-" + parts[1];
    }

    /** The server's reply to a JSON post (as the app sends them), its whole {code, status, message, result}. */
    static JsonObject post(String path, JsonObject body) throws IOException {
        Request request = new Request.Builder().url(ApiConfig.baseUrl + path)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        // Each call uses a new client, and try-with-resources closes the response. The body is
        // parsed whatever the HTTP status, and a body that is not a JSON object throws.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The seat map another member gets for the session: which seats it shows taken. */
    static List<String> takenSeats(String sessionId) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("session_id", sessionId);
        body.addProperty("tickets", "1");
        // Asking for one ticket opens a transaction, and its id is read from the same result for
        // the cancel below.
        JsonObject result = post("new_service/orders/booking_start_trans", body).getAsJsonObject("result");
        List<String> taken = new ArrayList<>();
        result.getAsJsonArray("seat_table").forEach(row -> row.getAsJsonArray().forEach(seat -> {
            String tag = seat.getAsJsonObject().get("tag").getAsString();
            String[] parts = tag.split(";");
            // Only seats whose "seat" field is "appointment" count as taken; the first two parts
            // of their tag form the key, as in key().
            if ("appointment".equals(seat.getAsJsonObject().get("seat").getAsString())) taken.add(parts[0] + "-" + parts[1]);
        }));
        JsonObject cancel = new JsonObject();
        cancel.addProperty("transaction_id", result.get("transaction_id").getAsString());
        // The cancel comes after the map is read, so that this probe's transaction does not stay
        // open.
        post("booking/cancel", cancel);
        return taken;
    }

    /** What a browser gets at this address: the page, or where it is sent ("-> address"). */
    static String open(String address) throws IOException {
        // As a web view does, the address goes out with its other characters percent-encoded.
        HttpURLConnection page = (HttpURLConnection) new URL(java.net.URI.create(address).toASCIIString()).openConnection();
        // Redirects are not followed, so a 3xx reply is reported as "-> " plus its Location
        // header, which callers cut off with substring(3); a missing header gives "-> null".
        page.setInstanceFollowRedirects(false);
        if (page.getResponseCode() / 100 == 3) return "-> " + page.getHeaderField("Location");
        // Any other status has its body read as UTF-8; a 4xx or 5xx reply makes getInputStream
        // throw IOException.
        return new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
