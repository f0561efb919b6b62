/*
 * Runs ActivityMain's movie, score and article tabs against StubServer. It checks what each tab
 * shows when data arrives, when the network is off and when the server is down. Each case waits on
 * a tab's view model status or adapter count through AppTestSupport.idleUntil before reading
 * views. Tabs other than the movie tab are opened by selecting their bottom navigation item and
 * idling the main looper. The fragment is then found by its class's simple name, used as its tag.
 */
package com.elverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.api.RequestStatus;
import com.elverel.app.ui.elverel.activities.ActivityMain;
import com.elverel.app.ui.elverel.fragments.ArticleFragment;
import com.elverel.app.ui.elverel.fragments.MovieFragment;
import com.elverel.app.ui.elverel.fragments.ScoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * These are the texts the status view is expected to show after a failed request and when
     * there is no network.
     */
    private static final String REQUEST_ERROR = "資料發生錯誤，請再試一次";
    private static final String NO_NETWORK = "目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。";

    private static ActivityMain openMain() {
        // setup runs the activity through create, start and resume, so the movie tab is already
        // added.
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Measuring and laying out at 480 by 800 makes the RecyclerView create its row views.
        // Without this, getChildAt(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void movieTabListsTheMoviesThatLoadHomeReturned() throws Exception {
        AppTestSupport.online();
        ActivityMain main = openMain();
        MovieFragment tab = (MovieFragment) main.getSupportFragmentManager().findFragmentByTag("MovieFragment");
        AppTestSupport.idleUntil(() -> tab.getViewModel().getStatus().getValue() == RequestStatus.SUCCESSFUL);

        RecyclerView movies = list(tab.getView(), R.id.rvMovies);
        // The server's data yields two movies, the first with the title asserted below.
        assertEquals(2, movies.getAdapter().getItemCount());
        assertEquals("星際旅程", ((TextView) movies.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void movieTabWithoutNetworkSaysSo() throws Exception {
        // With Wi-Fi off and online never called, the load ends in DISCONNECTED and never reaches
        // the server.
        AppTestSupport.setWifi(false);
        MovieFragment tab = (MovieFragment) openMain().getSupportFragmentManager().findFragmentByTag("MovieFragment");
        AppTestSupport.idleUntil(() -> tab.getViewModel().getStatus().getValue() == RequestStatus.DISCONNECTED);
        assertEquals(NO_NETWORK, ((TextView) tab.getView().findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void scoreTabListsTheCommentsAndShowsDisconnectedOffline() throws Exception {
        AppTestSupport.online();
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = controller.get();
        main.binding.bottomNavigationView.setSelectedItemId(R.id.indexScore);
        // Idling lets the fragment transaction for the new tab commit before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ScoreFragment tab = (ScoreFragment) main.getSupportFragmentManager().findFragmentByTag("ScoreFragment");
        AppTestSupport.idleUntil(() -> tab.getViewModel().getStatus().getValue() == RequestStatus.SUCCESSFUL);
        RecyclerView comments = list(tab.getView(), R.id.recyclerView);
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("畫面震撼，配樂也很棒。", ((TextView) comments.getChildAt(0).findViewById(R.id.tvComment)).getText().toString());

        // Back on the tab while offline, before any load has finished: the observer marks it
        // disconnected.
        AppTestSupport.setWifi(false);
        tab.getViewModel().isFirstLoad = true;
        // Pausing and then resuming replays a return to the tab without recreating the activity.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RequestStatus.DISCONNECTED, tab.getViewModel().getStatus().getValue());
        TextView status = tab.getView().findViewById(R.id.tvStatus);
        assertTrue(status.getVisibility() == View.VISIBLE && status.getText().toString().equals(NO_NETWORK));
    }

    @Test
    public void articleTabListsArticlesAndLoadsTheNextPageAtTheEnd() throws Exception {
        AppTestSupport.online();
        ActivityMain main = openMain();
        main.binding.bottomNavigationView.setSelectedItemId(R.id.indexArticle);
        shadowOf(Looper.getMainLooper()).idle();
        ArticleFragment tab = (ArticleFragment) main.getSupportFragmentManager().findFragmentByTag("ArticleFragment");
        // The first page holds at least ten articles.
        AppTestSupport.idleUntil(() -> tab.getAdapter().getItemCount() >= 10);

        RecyclerView articles = list(tab.getView(), R.id.recyclerView);
        assertEquals("影評筆記第1篇", ((TextView) articles.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // Scrolling to row 9 and laying out again binds the last loaded row, which makes Paging
        // ask for page 2. A total of 14 means that page adds four articles.
        articles.scrollToPosition(9);
        list(tab.getView(), R.id.recyclerView);
        AppTestSupport.idleUntil(() -> tab.getAdapter().getItemCount() == 14);
    }

    @Test
    public void withTheServerDownTheTabsShowTheRequestError() throws Exception {
        AppTestSupport.online();
        // With the server stopped but Wi-Fi still on, requests fail, so each tab reports ERROR
        // rather than DISCONNECTED.
        StubServer.stop();
        try {
            ActivityMain main = openMain();
            MovieFragment movies = (MovieFragment) main.getSupportFragmentManager().findFragmentByTag("MovieFragment");
            AppTestSupport.idleUntil(() -> movies.getViewModel().getStatus().getValue() == RequestStatus.ERROR);
            assertEquals(REQUEST_ERROR, ((TextView) movies.getView().findViewById(R.id.tvStatus)).getText().toString());

            main.binding.bottomNavigationView.setSelectedItemId(R.id.indexScore);
            shadowOf(Looper.getMainLooper()).idle();
            ScoreFragment comments = (ScoreFragment) main.getSupportFragmentManager().findFragmentByTag("ScoreFragment");
            AppTestSupport.idleUntil(() -> comments.getViewModel().getStatus().getValue() == RequestStatus.ERROR);
            assertEquals(REQUEST_ERROR, ((TextView) comments.getView().findViewById(R.id.tvStatus)).getText().toString());
        } finally {
            // Restarting in finally leaves the server running even when an assertion fails.
            StubServer.start();
        }
    }

    @Test
    public void articleTabAsksForNoRefreshWhileOffline() throws Exception {
        AppTestSupport.setWifi(false);
        ActivityMain main = openMain();
        main.binding.bottomNavigationView.setSelectedItemId(R.id.indexArticle);
        shadowOf(Looper.getMainLooper()).idle();
        ArticleFragment tab = (ArticleFragment) main.getSupportFragmentManager().findFragmentByTag("ArticleFragment");
        // Opened offline, the article tab asks for no refresh, so refreshStatus stays null.
        assertEquals(null, tab.getViewModel().refreshStatus.getValue());
        AppTestSupport.setWifi(true);
        // onResume is called directly once Wi-Fi is back, and this time it requests a refresh.
        tab.getViewModel().onResume();
        assertEquals(Boolean.TRUE, tab.getViewModel().refreshStatus.getValue());
    }
}
