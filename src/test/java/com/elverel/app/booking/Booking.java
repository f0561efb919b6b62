package com.elverel.app.booking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import org.robolectric.RuntimeEnvironment;

import com.elverel.app.AppTestSupport;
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
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The steps the booking tests share: a session's seat screen, the server's pages and replies, Compose texts. */
final class Booking {
    private Booking() {
    }

    /** The legacy booking's session of 星際救援 (數位) at 信義影城, days from today, at this time. */
    static String sessionId(int day, String time) {
        return "C01-V011-" + LocalDate.now().plusDays(day).format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + time.replace(":", "");
    }

    /** The intent a session's row hands to the seats: SESSION, MOVIE and SEAT_COUNT. */
    static Intent seats(String sessionId, int count) {
        Session session = new Session(sessionId, System.currentTimeMillis(), "數位", "60", "C01", "信義影城", "101", -1, null);
        MovieLite movie = new MovieLite("m001", new Name("星際旅程", "Star Journey"), "", 8.6f);
        return new Intent(RuntimeEnvironment.getApplication(), ActivitySelectSeat.class)
                .putExtra("SESSION", session).putExtra("MOVIE", movie).putExtra("SEAT_COUNT", count);
    }

    /** The seat views of the screen's table, by their tag's key ("row-number"). */
    static List<View> seatViews(ActivitySelectSeat screen, String description) {
        List<View> found = new ArrayList<>();
        ViewGroup table = screen.binding.seatTable;
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                View seat = row.getChildAt(c);
                if (description.equals(seat.getContentDescription())) found.add(seat);
            }
        }
        return found;
    }

    /** The seat's row and number ("row-number"), from its tag ("row label;seat label;index"). */
    static String key(View seat) {
        String[] parts = seat.getTag().toString().split(";");
        return parts[0] + "-" + parts[1];
    }

    /** The server's reply to a JSON post (as the app sends them), its whole {code, status, message, result}. */
    static JsonObject post(String path, JsonObject body) throws IOException {
        Request request = new Request.Builder().url(ApiConfig.baseUrl + path)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The seat map another member gets for the session: which seats it shows taken. */
    static List<String> takenSeats(String sessionId) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("session_id", sessionId);
        body.addProperty("tickets", "1");
        JsonObject result = post("new_service/orders/booking_start_trans", body).getAsJsonObject("result");
        List<String> taken = new ArrayList<>();
        result.getAsJsonArray("seat_table").forEach(row -> row.getAsJsonArray().forEach(seat -> {
            String tag = seat.getAsJsonObject().get("tag").getAsString();
            String[] parts = tag.split(";");
            if ("appointment".equals(seat.getAsJsonObject().get("seat").getAsString())) taken.add(parts[0] + "-" + parts[1]);
        }));
        JsonObject cancel = new JsonObject();
        cancel.addProperty("transaction_id", result.get("transaction_id").getAsString());
        post("booking/cancel", cancel);
        return taken;
    }

    /** What a browser gets at this address: the page, or where it is sent ("-> address"). */
    static String open(String address) throws IOException {
        // As a web view does, the address goes out with its other characters percent-encoded.
        HttpURLConnection page = (HttpURLConnection) new URL(java.net.URI.create(address).toASCIIString()).openConnection();
        page.setInstanceFollowRedirects(false);
        if (page.getResponseCode() / 100 == 3) return "-> " + page.getHeaderField("Location");
        return new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    // --- Compose screens, read through their semantics ---

    private static ViewRootForTest root(View view) {
        if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest found = root(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<SemanticsNode> nodes(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
        List<SemanticsNode> all = new ArrayList<>();
        List<SemanticsNode> next = new ArrayList<>();
        next.add(root(decor).getSemanticsOwner().getRootSemanticsNode());
        while (!next.isEmpty()) {
            SemanticsNode node = next.remove(0);
            all.add(node);
            next.addAll(node.getChildren());
        }
        return all;
    }

    private static String text(SemanticsNode node) {
        if (!node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) return "";
        StringBuilder text = new StringBuilder();
        for (AnnotatedString part : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) text.append(part).append('\n');
        return text.toString();
    }

    static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        for (SemanticsNode node : nodes(activity)) out.append(text(node));
        return out.toString();
    }

    static void waitForText(Activity activity, String shown) throws InterruptedException {
        try {
            AppTestSupport.idleUntil(() -> texts(activity).contains(shown));
        } catch (AssertionError e) {
            throw new AssertionError("no " + shown + " in\n" + texts(activity));
        }
    }

    @SuppressWarnings("unchecked")
    static void tap(Activity activity, String shown) {
        for (SemanticsNode node : nodes(activity)) {
            if (text(node).contains(shown) && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                ((Function0<Boolean>) ((AccessibilityAction<?>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction()).invoke();
                return;
            }
        }
        throw new AssertionError("nothing to tap shows " + shown + " in\n" + texts(activity));
    }
}
