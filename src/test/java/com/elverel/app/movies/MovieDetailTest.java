/*
 * Robolectric tests of the movie detail screen. They check what it shows for a showing, a coming
 * and a missing movie, which analytics event it logs, and which booking screens its two buttons
 * start. Logged events are read from the events list of the FirebaseAnalytics instance, which is
 * cleared before the screen whose events are checked is built. movie() also supplies the MOVIE
 * extra for CinemasAndSessionsTest.
 */
package com.elverel.app.movies;

import com.elverel.app.ComposeScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.elverel.app.data.dataobjects.Movie;
import com.elverel.app.ui.elverel.activities.ActivityCinemasInCity;
import com.elverel.app.ui.elverel.activities.ActivityCityList;
import com.elverel.app.ui.elverel.activities.ActivityMovieDetail;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailTest {
    /**
     * Sets only id, zhTW title, grade and length; the detail screen shows grade and length as 普遍級
     * 128分鐘.
     */
    static Movie movie(String id, String title) {
        Movie movie = new Movie();
        movie.setId(id);
        movie.getTitle().setZhTW(title);
        movie.setGrade("普遍級");
        movie.setLength("128");
        return movie;
    }

    /**
     * Every event logged so far, as a name and its parameter Bundle.
     */
    private static List<Pair<String, Bundle>> events() {
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
    }

    @Test
    public void aShowingMovieIsShownLoggedAndLeadsToBookingByCinemaOrByCity() {
        events().clear();
        ActivityMovieDetail screen = Robolectric.buildActivity(ActivityMovieDetail.class,
                new Intent().putExtra("MOVIE", movie("m001", "星際旅程")).putExtra("IS_SHOWING", true)).setup().get();
        assertTrue(ComposeScreen.texts(screen).contains("普遍級  128分鐘"));
        // The last event must be view_item for m001, so the screen logs it during setup.
        Pair<String, Bundle> logged = events().get(events().size() - 1);
        assertEquals("view_item", logged.first);
        assertEquals("m001", logged.second.getString("item_id"));

        ComposeScreen.tap(screen, "依影城訂票");
        Intent byCinema = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityCinemasInCity.class.getName(), byCinema.getComponent().getClassName());
        assertEquals("m001", ((Movie) byCinema.getParcelableExtra("MOVIE")).getId());
        ComposeScreen.tap(screen, "依地區訂票");
        // Each tap starts one activity, and getNextStartedActivity hands them back one at a time
        // in order.
        assertEquals(ActivityCityList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aComingMovieOffersNoBookingAndNoMovieLogsNothing() {
        ActivityMovieDetail coming = Robolectric.buildActivity(ActivityMovieDetail.class,
                new Intent().putExtra("MOVIE", movie("m003", "山城往事"))).setup().get();
        assertTrue(ComposeScreen.texts(coming).contains("山城往事"));
        assertFalse(ComposeScreen.texts(coming).contains("訂票"));

        events().clear();
        // With no MOVIE extra the screen shows its no-data message and logs no view_item.
        ActivityMovieDetail none = Robolectric.buildActivity(ActivityMovieDetail.class).setup().get();
        assertTrue(ComposeScreen.texts(none).contains("查無電影資料"));
        for (Pair<String, Bundle> event : events()) assertFalse("view_item".equals(event.first));
    }
}
