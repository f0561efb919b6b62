/*
 * Robolectric tests that walk the cinema and session screens as far as the seat screen. Each test
 * first calls AppTestSupport.online(), builds one activity, waits for its data, then checks what
 * it shows and the Intent it starts next. The view-based search screen is read through its
 * RecyclerView by rows(), while the other screens are read and tapped through ComposeScreen. Where
 * a test goes on to a second screen, it builds that screen from the Intent the first one started.
 * So the extras one screen writes (MOVIE, CITY, CINEMA, SESSION, SEAT_COUNT) are exactly what the
 * next one receives.
 */
package com.elverel.app.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.ComposeScreen;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.Cinema;
import com.elverel.app.data.dataobjects.CinemaName;
import com.elverel.app.data.dataobjects.Location;
import com.elverel.app.data.dataobjects.MovieLite;
import com.elverel.app.data.dataobjects.Session;
import com.elverel.app.ui.elverel.activities.ActivityCinemasInCity;
import com.elverel.app.ui.elverel.activities.ActivityCityList;
import com.elverel.app.ui.elverel.activities.ActivityFindCinema;
import com.elverel.app.ui.elverel.activities.ActivityMovieSessionsInCinema;
import com.elverel.app.ui.elverel.activities.ActivityMoviesInCinema;
import com.elverel.app.ui.elverel.activities.ActivitySessionsInCity;
import com.elverel.app.viewmodels.FindCinemaViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
public class CinemasAndSessionsTest {
    /**
     * The seat screen is compared by class name only; no test here builds it.
     */
    private static final String SEATS = "com.elverel.app.ui.elverel.activities.ActivitySelectSeat";

    /**
     * Returns the text of each child row, one per line, in child order: a row that is itself a
     * TextView gives its own text, any other row the text of its tvName view.
     */
    private static String rows(RecyclerView list) {
        // Forces a measure and layout at 480 by 1600 pixels so the list creates child views for
        // its current data; rows that would lie below that height are not read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.append(((TextView) (row instanceof TextView ? row : row.findViewById(com.elverel.app.R.id.tvName))).getText()).append('\n');
        }
        return texts.toString();
    }

    /**
     * Sets the search field's text, then sends IME_ACTION_SEARCH to it as the keyboard's search
     * key would; the text goes in untrimmed.
     */
    private static void search(ActivityFindCinema screen, String text) {
        screen.binding.etSearch.setText(text);
        screen.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * The other constructor values are fixed, and the CinemaName gets null as its second value.
     */
    private static Cinema cinema(String id, String name) {
        return new Cinema(id, "101", new CinemaName(name, null), 1, "台北市");
    }

    @Test
    public void findCinemaListsEveryCinemaUnderItsCityAndNarrowsToTheSearch() throws Exception {
        AppTestSupport.online();
        ActivityFindCinema screen = Robolectric.buildActivity(ActivityFindCinema.class).setup().get();
        FindCinemaViewModel viewModel = (FindCinemaViewModel) screen.viewModel.getValue();
        // Waits through AppTestSupport.idleUntil until the view model's status is SUCCESSFUL, so
        // the list is read only after the data has arrived.
        AppTestSupport.idleUntil(() -> viewModel.getStatus().getValue() == RequestStatus.SUCCESSFUL);
        RecyclerView list = screen.binding.recyclerView;
        // Each city row is followed by its cinemas: 台北市 with two, 台中市 with one.
        assertEquals("台北市\n信義影城\n西門影城\n台中市\n台中影城\n", rows(list));

        // The search is padded with spaces and still matches; the matching cinema keeps its city
        // row above it.
        search(screen, " 西門 ");
        assertEquals("台北市\n西門影城\n", rows(list));
        // With no match the list holds a single row carrying the searched text in a message.
        search(screen, "不存在");
        assertEquals("查無符合「不存在」的影城\n", rows(list));
        // Passes only when exactly two item decorations are attached to the list at this point.
        assertEquals(1, list.getItemDecorationCount() - 1);

        search(screen, "台中");
        // Called only to lay the list out, so that child 1 exists for the click; that row must be
        // the cinema the next screen receives as C03.
        rows(list);
        list.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityMoviesInCinema.class.getName(), next.getComponent().getClassName());
        assertEquals("C03", ((Cinema) next.getParcelableExtra("CINEMA")).getId());
    }

    @Test
    public void findCinemaSaysWhenOfflineAndListsTheCinemasWhenTheNetworkComesBack() throws Exception {
        AppTestSupport.online();
        // Wi-Fi is switched off after going online, so the screen starts without a network and its
        // view model settles on DISCONNECTED.
        AppTestSupport.setWifi(false);
        ActivityFindCinema offline = Robolectric.buildActivity(ActivityFindCinema.class).setup().get();
        FindCinemaViewModel viewModel = (FindCinemaViewModel) offline.viewModel.getValue();
        AppTestSupport.idleUntil(() -> viewModel.getStatus().getValue() == RequestStatus.DISCONNECTED);
        assertEquals("目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。", offline.binding.tvStatus.getText().toString());

        // The system tells the app that the network went away, then that it is back.
        ConnectivityManager cm = (ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) callback.onLost(cm.getActiveNetwork());
        // Runs what the onLost calls posted to the main looper before Wi-Fi comes back, so the
        // loss is handled as its own step.
        shadowOf(Looper.getMainLooper()).idle();
        // Wi-Fi is on again before onAvailable is delivered, so the callbacks get the active
        // network as it is once restored.
        AppTestSupport.setWifi(true);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) callback.onAvailable(cm.getActiveNetwork());
        AppTestSupport.idleUntil(() -> viewModel.getStatus().getValue() == RequestStatus.SUCCESSFUL);
        // The same rows as in the first test appear once the network is back.
        assertEquals("台北市\n信義影城\n西門影城\n台中市\n台中影城\n", rows(offline.binding.recyclerView));
    }

    @Test
    public void aMoviesCitiesLeadToItsSessionsInTheCity() throws Exception {
        AppTestSupport.online();
        // The movie comes from MovieDetailTest.movie, which sets only id, title, grade and length.
        ActivityCityList cities = Robolectric.buildActivity(ActivityCityList.class,
                new Intent().putExtra("MOVIE", MovieDetailTest.movie("m002", "深海之聲"))).setup().get();
        ComposeScreen.waitFor(cities, "台中市");
        // A city row shows its cinema count on a second line; 台北市 has one cinema for m002.
        assertTrue(ComposeScreen.texts(cities).contains("台北市\n1 家影城"));
        ComposeScreen.tap(cities, "台中市");
        Intent inCity = shadowOf(cities).getNextStartedActivity();
        assertEquals(ActivitySessionsInCity.class.getName(), inCity.getComponent().getClassName());
        // 台中市 is passed on as a Location whose id is 2.
        assertEquals(2, ((Location) inCity.getParcelableExtra("CITY")).getId());

        // Built from the Intent the city list started, so it gets exactly the extras that screen
        // wrote.
        ActivitySessionsInCity sessions = Robolectric.buildActivity(ActivitySessionsInCity.class, inCity).setup().get();
        // Waits for the cinema heading, whose name and format are separated by two spaces.
        ComposeScreen.waitFor(sessions, "台中影城  數位");
        // Only cinemas of the chosen city are listed, and 西門影城 belongs to 台北市.
        assertFalse(ComposeScreen.texts(sessions).contains("西門影城"));
        ComposeScreen.tap(sessions, "15:00");
        Intent seats = shadowOf(sessions).getNextStartedActivity();
        assertEquals(SEATS, seats.getComponent().getClassName());
        // Only the prefix of the session id is checked; the rest of it is not fixed by this test.
        assertTrue(((Session) seats.getParcelableExtra("SESSION")).getId().startsWith("C03-V021-"));
        assertEquals("m002", ((MovieLite) seats.getParcelableExtra("MOVIE")).getId());
        // No count was changed on this screen, so one seat is requested.
        assertEquals(1, seats.getIntExtra("SEAT_COUNT", 0));
    }

    @Test
    public void aMoviesCinemasByCityLeadToItsSessionsInTheCinema() throws Exception {
        AppTestSupport.online();
        ActivityCinemasInCity cinemas = Robolectric.buildActivity(ActivityCinemasInCity.class,
                new Intent().putExtra("MOVIE", MovieDetailTest.movie("m001", "星際旅程"))).setup().get();
        ComposeScreen.waitFor(cinemas, "西門影城");
        // No cinema under 台中市 is listed for m001.
        assertFalse(ComposeScreen.texts(cinemas).contains("台中市"));
        ComposeScreen.tap(cinemas, "信義影城");
        Intent inCinema = shadowOf(cinemas).getNextStartedActivity();
        assertEquals(ActivityMovieSessionsInCinema.class.getName(), inCinema.getComponent().getClassName());

        // Built from the Intent the cinema list started, so the chosen cinema and movie arrive as
        // that screen wrote them.
        ActivityMovieSessionsInCinema sessions = Robolectric.buildActivity(ActivityMovieSessionsInCinema.class, inCinema).setup().get();
        ComposeScreen.waitFor(sessions, "數位");
        // Tapping ＋ once raises the count from 1 to 2; it must come before the time is tapped,
        // since the Intent then carries SEAT_COUNT 2.
        ComposeScreen.tap(sessions, "＋");
        ComposeScreen.tap(sessions, "19:30");
        Intent seats = shadowOf(sessions).getNextStartedActivity();
        // The id ends with an eight-digit part and then 1930, the tapped 19:30.
        assertTrue(((Session) seats.getParcelableExtra("SESSION")).getId().matches("C01-V011-\\d{8}-1930"));
        assertEquals(2, seats.getIntExtra("SEAT_COUNT", 0));
    }

    @Test
    public void aCinemasMoviesByDateShowAMoviesSessions() throws Exception {
        AppTestSupport.online();
        // The screen starts from a Cinema built by cinema() and passed as the CINEMA extra.
        ActivityMoviesInCinema screen = Robolectric.buildActivity(ActivityMoviesInCinema.class,
                new Intent().putExtra("CINEMA", cinema("C02", "西門影城"))).setup().get();
        ComposeScreen.waitFor(screen, "深海之聲");
        ComposeScreen.tap(screen, "星際旅程");
        // Waits for 23:30 so that the sessions of the tapped movie are on screen before 16:30 is
        // tapped.
        ComposeScreen.waitFor(screen, "23:30");
        ComposeScreen.tap(screen, "16:30");
        Intent seats = shadowOf(screen).getNextStartedActivity();
        assertTrue(((Session) seats.getParcelableExtra("SESSION")).getId().matches("C02-V011-\\d{8}-1630"));
        assertEquals("m001", ((MovieLite) seats.getParcelableExtra("MOVIE")).getId());
    }
}
