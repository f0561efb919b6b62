/*
 * Robolectric tests of the movie lists: the all-movies list in its coming mode, the showing list
 * going from offline to loaded, the poster list, and the movie tab of the main screen. Each test
 * ends by checking, through detailOpenedBy, that a tap starts ActivityMovieDetail with the right
 * MOVIE extra. The offline test drives the reload by hand. It calls the view model directly, sets
 * AppController's networkStatus false then true, and follows the view model's refreshing value
 * from null to TRUE to FALSE.
 */
package com.elverel.app.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.ComposeScreen;
import com.elverel.app.R;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.Movie;
import com.elverel.app.ui.elverel.activities.ActivityAllMovieList;
import com.elverel.app.ui.elverel.activities.ActivityMain;
import com.elverel.app.ui.elverel.activities.ActivityMovieDetail;
import com.elverel.app.ui.elverel.activities.ActivityShowingMovieList;
import com.elverel.app.ui.elverel.activities.ActivityShowingMoviePosterList;
import com.elverel.app.ui.elverel.fragments.MovieFragment;
import com.elverel.app.viewmodels.ShowingMovieListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovieListsTest {
    /**
     * The same offline message that CinemasAndSessionsTest expects.
     */
    private static final String NO_NETWORK = "目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。";

    /**
     * Fails unless the next started activity is ActivityMovieDetail, and returns its Intent for
     * the caller to check its extras; each call takes one started activity off the shadow's list.
     */
    private static Intent detailOpenedBy(android.app.Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityMovieDetail.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void allMoviesListsTheComingOnesWhenNotShowingAndOneOpensItsDetail() throws Exception {
        AppTestSupport.online();
        ActivityAllMovieList screen = Robolectric.buildActivity(ActivityAllMovieList.class,
                new Intent().putExtra("IS_SHOWING", false)).setup().get();
        ComposeScreen.waitFor(screen, "山城往事");
        assertTrue(ComposeScreen.texts(screen).contains("即將上映"));
        assertFalse(ComposeScreen.texts(screen).contains("星際旅程"));

        ComposeScreen.tap(screen, "山城往事");
        Intent detail = detailOpenedBy(screen);
        assertEquals("m003", ((Movie) detail.getParcelableExtra("MOVIE")).getId());
        // The default is true, so a missing extra makes this fail rather than pass.
        assertFalse(detail.getBooleanExtra("IS_SHOWING", true));
    }

    @Test
    public void showingMoviesSayOfflineThenLoadWhenTheNetworkComesBack() throws Exception {
        AppTestSupport.online();
        AppTestSupport.setWifi(false);
        ActivityShowingMovieList screen = Robolectric.buildActivity(ActivityShowingMovieList.class).setup().get();
        ComposeScreen.waitFor(screen, NO_NETWORK);
        // A ViewModelProvider on the activity returns the instance already in the activity's store
        // for this class, so the test acts on the screen's view model if the screen got it the
        // same way.
        ShowingMovieListViewModel viewModel = new ViewModelProvider(screen).get(ShowingMovieListViewModel.class);
        viewModel.onNetworkRestored();
        // While Wi-Fi is still off, onNetworkRestored leaves refreshing unset.
        assertNull(viewModel.refreshing.getValue());

        AppTestSupport.setWifi(true);
        // A drop and then a return of the network are sent through networkStatus; setValue calls
        // its observers at once on this thread, so refreshing is already TRUE on the next line.
        com.elverel.app.AppController.getInstance().networkStatus.setValue(false);
        com.elverel.app.AppController.getInstance().networkStatus.setValue(true);
        assertEquals(Boolean.TRUE, viewModel.refreshing.getValue());
        ComposeScreen.waitFor(screen, "深海之聲");
        // Refreshing goes back to FALSE once the load has finished.
        AppTestSupport.idleUntil(() -> viewModel.refreshing.getValue() == Boolean.FALSE);
        ComposeScreen.tap(screen, "星際旅程");
        assertEquals("m001", ((Movie) detailOpenedBy(screen).getParcelableExtra("MOVIE")).getId());
    }

    @Test
    public void posterListShowsTheMoviesInTheatersAndAPosterOpensItsMovie() throws Exception {
        AppTestSupport.online();
        // MOVIE_ID names the movie the poster list is opened for.
        ActivityShowingMoviePosterList screen = Robolectric.buildActivity(ActivityShowingMoviePosterList.class,
                new Intent().putExtra("MOVIE_ID", "m002")).setup().get();
        ComposeScreen.waitFor(screen, "深海之聲");
        ComposeScreen.tap(screen, "深海之聲");
        Intent detail = detailOpenedBy(screen);
        assertEquals("m002", ((Movie) detail.getParcelableExtra("MOVIE")).getId());
        // The default is false, so a missing extra makes this fail.
        assertTrue(detail.getBooleanExtra("IS_SHOWING", false));
    }

    @Test
    public void theMainWindowOpensAMovieFromItsTabAndFromTheSplashsMovieId() throws Exception {
        AppTestSupport.online();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The movie tab is looked up by its fragment tag.
        MovieFragment tab = (MovieFragment) main.getSupportFragmentManager().findFragmentByTag("MovieFragment");
        AppTestSupport.idleUntil(() -> tab.getViewModel().getStatus().getValue() == RequestStatus.SUCCESSFUL);
        RecyclerView movies = tab.getView().findViewById(R.id.rvMovies);
        // Lays the list out at 480 by 800 pixels so its rows exist; the row at index 1 opens m002.
        movies.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        movies.layout(0, 0, 480, 800);
        movies.getChildAt(1).performClick();
        assertEquals("m002", ((Movie) detailOpenedBy(main).getParcelableExtra("MOVIE")).getId());

        // Given a MOVIE_ID extra, setting up the main screen alone starts the poster list with the
        // same id.
        ActivityMain linked = Robolectric.buildActivity(ActivityMain.class, new Intent().putExtra("MOVIE_ID", "m002")).setup().get();
        Intent posters = shadowOf(linked).getNextStartedActivity();
        assertEquals(ActivityShowingMoviePosterList.class.getName(), posters.getComponent().getClassName());
        assertEquals("m002", posters.getStringExtra("MOVIE_ID"));
    }
}
