/*
 * Robolectric tests for the article screens: an author's article list, the member's collected
 * (bookmarked) articles, and the article search. The search covers hot keywords, saved history and
 * paged results. A bookmark made on the author screen changes what the collected screen loads from
 * the server, so the server data is reset after every test. Rows are read through Screens.rowText
 * and Screens.rowView by adapter position and view id. Every network-backed change is awaited with
 * AppTestSupport.idleUntil rather than asserted at once.
 */
package com.elverel.app.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppController;
import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.HomePageData;
import com.elverel.app.ui.elverel.activities.ActivityArticleAuthor;
import com.elverel.app.ui.elverel.activities.ActivityCollectedArticles;
import com.elverel.app.ui.elverel.activities.ActivitySearchArticle;
import com.orhanobut.hawk.Hawk;

import pager.HotKeywordFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
    /**
     * Resets server data after each test so bookmarks made here don't change another test's lists.
     */
    @After
    public void tearDown() throws InterruptedException {
        Screens.freshServer();
    }

    /**
     * Builds the author screen with the id and display name it needs. Without them the screen
     * closes, as a test below shows.
     */
    private static ActivityArticleAuthor openAuthor(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityArticleAuthor.class)
                .putExtra("AUTHOR_ID", id).putExtra("AUTHOR_NAME", name);
        return Robolectric.buildActivity(ActivityArticleAuthor.class, intent).setup().get();
    }

    @Test
    public void anAuthorsArticlesAreBookmarkedAndTheBookmarksShowAmongTheCollected() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityArticleAuthor author = openAuthor("w1", "小安");
        RecyclerView articles = author.binding.recyclerView;
        // Waits for the first load of author w1's five articles.
        AppTestSupport.idleUntil(() -> author.adapter.getItemCount() == 5);
        assertEquals("小安", author.binding.toolbar.getTitle().toString());
        assertEquals("影評筆記第1篇", Screens.rowText(articles, 0, R.id.tvTitle));
        // Bookmarking goes through the server and the button label updates asynchronously, hence
        // the poll on its text.
        Screens.rowView(articles, 0, R.id.btnBookmark).performClick();
        AppTestSupport.idleUntil(() -> "已收藏".equals(Screens.rowText(articles, 0, R.id.btnBookmark)));

        ActivityCollectedArticles collected = Robolectric.buildActivity(ActivityCollectedArticles.class).setup().get();
        RecyclerView list = collected.binding.recyclerView;
        // The collected list is loaded from the server, so it holds exactly the one bookmark just
        // made.
        AppTestSupport.idleUntil(() -> collected.adapter.getItemCount() == 1);
        assertEquals("影評筆記第1篇", Screens.rowText(list, 0, R.id.tvTitle));
        // Unbookmarking from the collected list removes the row. The empty list then shows the
        // empty-state view.
        Screens.rowView(list, 0, R.id.btnBookmark).performClick();
        AppTestSupport.idleUntil(() -> collected.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, collected.binding.tvEmpty.getVisibility());

        // The toolbar's search opens the article search.
        collected.binding.toolbar.getMenu().performIdentifierAction(R.id.searchArticle, 0);
        assertEquals(ActivitySearchArticle.class.getName(), shadowOf(collected).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectedArticlesNeedAMemberAndReloadOnlyWhenTheNetworkIsBack() throws Exception {
        AppTestSupport.online();
        // As a guest the load fails with the login toast, and the status ends in ERROR.
        ActivityCollectedArticles collected = Robolectric.buildActivity(ActivityCollectedArticles.class).setup().get();
        AppTestSupport.waitToast("請先登入會員");
        assertEquals(RequestStatus.ERROR, collected.getViewModel().status.getValue());

        // onNetworkRestored reloads only when a network is really up. With Wifi off the status
        // stays ERROR. With Wifi on it switches to LOADING synchronously, and because there is
        // still no member it falls back to ERROR.
        AppTestSupport.setWifi(false);
        collected.getViewModel().onNetworkRestored();
        assertEquals(RequestStatus.ERROR, collected.getViewModel().status.getValue());
        AppTestSupport.setWifi(true);
        collected.getViewModel().onNetworkRestored();
        assertEquals(RequestStatus.LOADING, collected.getViewModel().status.getValue());
        AppTestSupport.idleUntil(() -> collected.getViewModel().status.getValue() == RequestStatus.ERROR);
    }

    @Test
    public void anAuthorPageWithoutExtrasSaysSoAndCloses() {
        ActivityArticleAuthor author = Robolectric.buildActivity(ActivityArticleAuthor.class).setup().get();
        assertEquals("資料錯誤，請稍後再試", ShadowToast.getTextOfLatestToast());
        assertTrue(author.isFinishing());
    }

    /**
     * Submits a search the way the keyboard does: it sets the text, then sends both the down and
     * up events of Enter so the listener sees a whole key press.
     */
    private static void search(ActivitySearchArticle screen, String keyword) {
        screen.binding.searchInput.setText(keyword);
        screen.binding.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        screen.binding.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void theArticleSearchOffersHotKeywordsKeepsTheRecordAndPagesTheResults() throws Exception {
        AppTestSupport.online();
        // Hot keywords come from the app-wide home page data as one comma-separated string. For
        // example, "動畫,影評" yields two rows in that order.
        HomePageData home = new HomePageData();
        home.setHotKeyword("動畫,影評");
        AppController.getInstance().setHomePageData(home);
        ActivitySearchArticle screen = Robolectric.buildActivity(ActivitySearchArticle.class).setup().get();
        // The keyword list lives in a HotKeywordFragment whose root view is the RecyclerView. The
        // fragment is attached asynchronously, so the test polls for it before casting its view.
        AppTestSupport.idleUntil(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HotKeywordFragment));
        RecyclerView hot = (RecyclerView) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HotKeywordFragment).findFirst().get().getView();
        assertEquals(2, hot.getAdapter().getItemCount());
        assertEquals("動畫", Screens.rowText(hot, 0, R.id.tvKeyword));

        search(screen, "影評");
        RecyclerView results = screen.binding.recyclerView;
        // Results are counted through adapterHelper; this keyword matches 14 items in the server
        // data.
        AppTestSupport.idleUntil(() -> screen.adapterHelper.getItemCount() == 14);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals("影評筆記第1篇", Screens.rowText(results, 0, R.id.tvTitle));
        // After the first search the term is stored in Hawk under the key "querHistory".
        assertEquals(List.of("影評"), Hawk.get("querHistory"));

        // Tapping the author name on a result row opens that author's page, passing both id and
        // name as extras.
        Screens.rowView(results, 1, R.id.tvAuthor).performClick();
        Intent author = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityArticleAuthor.class.getName(), author.getComponent().getClassName());
        assertEquals("w2", author.getStringExtra("AUTHOR_ID"));
        assertEquals("阿哲", author.getStringExtra("AUTHOR_NAME"));

        // A term with no matches empties the adapter and shows the no-data view.
        search(screen, "找不到的字");
        AppTestSupport.idleUntil(() -> screen.binding.tvNoneData.getVisibility() == View.VISIBLE);
        assertEquals(0, screen.adapterHelper.getItemCount());

        // Back leaves the results and shows the keyword pager again. The history lists the terms
        // in the order they were searched.
        screen.binding.backButton.performClick();
        AppTestSupport.idleUntil(() -> screen.binding.pager.getVisibility() == View.VISIBLE && results.getVisibility() == View.GONE);
        assertEquals(List.of("影評", "找不到的字"), screen.getViewModel().searchHistory.getValue());
    }
}
