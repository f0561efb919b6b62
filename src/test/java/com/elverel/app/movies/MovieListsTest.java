package com.elverel.app.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elverel.app.AppTestSupport;
import com.elverel.app.data.dataobjects.Movie;
import com.elverel.app.ui.elverel.activities.ActivityMovieDetail;
import com.elverel.app.ui.elverel.activities.ActivityShowingMoviePosterList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovieListsTest {
    @Test
    public void posterListShowsTheMoviesInTheatersAndAPosterOpensItsMovie() throws Exception {
        AppTestSupport.online();
        ActivityShowingMoviePosterList screen = Robolectric.buildActivity(ActivityShowingMoviePosterList.class,
                new Intent().putExtra("MOVIE_ID", "m002")).setup().get();
        AppTestSupport.idleUntil(() -> ComposeScreen.texts(screen).contains("深海之聲"));
        System.out.println(ComposeScreen.texts(screen));
        ComposeScreen.tap(screen, "深海之聲");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityMovieDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("m002", ((Movie) next.getParcelableExtra("MOVIE")).getId());
        assertTrue(next.getBooleanExtra("IS_SHOWING", false));
    }
}
