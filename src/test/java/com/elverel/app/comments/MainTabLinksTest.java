/*
 * Tests the links from the main screen's bottom-navigation tabs and how a new comment spreads
 * across screens. The first test posts a rated comment on m002 through the movie comments screen.
 * It then finds that comment at the top of the score tab and first in the member's comment
 * history, which then lists seven entries. The second test opens an author's page from a row on
 * the article tab. A tab is switched by selecting its navigation item and idling the main looper
 * so the fragment transaction runs. Only then can the fragment be found by its tag.
 */
package com.elverel.app.comments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.MovieSummary;
import com.elverel.app.ui.elverel.activities.ActivityArticleAuthor;
import com.elverel.app.ui.elverel.activities.ActivityCommentHistory;
import com.elverel.app.ui.elverel.activities.ActivityMain;
import com.elverel.app.ui.elverel.activities.ActivityMovieComments;
import com.elverel.app.ui.elverel.fragments.ArticleFragment;
import com.elverel.app.ui.elverel.fragments.ScoreFragment;
import com.elverel.app.data.dataobjects.MemberIntroduction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTabLinksTest {
    /**
     * Resets server data so the comment posted here does not change counts in other tests.
     */
    @After
    public void tearDown() throws InterruptedException {
        Screens.freshServer();
    }

    @Test
    public void aPostedCommentIsOnTheScoreTabAndInTheHistoryAndItsRowOpensTheMoviesComments() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMovieComments.class).putExtra("MOVIE_ID", "m002");
        ActivityMovieComments comments = Robolectric.buildActivity(ActivityMovieComments.class, intent).setup().get();
        AppTestSupport.idleUntil(() -> comments.commentAdapter.getItemCount() == 1);
        // A touch one pixel inside the rating bar's right edge gives the top rating. Posting needs
        // both a rating and text.
        Screens.touch(comments.binding.ratingLayout, comments.binding.ratingLayout.getWidth() - 1);
        comments.binding.etComment.setText("深海的聲音很迷人");
        comments.binding.secondActionButton.performClick();
        // The list grows from one to two once the server accepts the post.
        AppTestSupport.idleUntil(() -> comments.commentAdapter.getItemCount() == 2);

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.binding.bottomNavigationView.setSelectedItemId(R.id.indexScore);
        // Selecting the item only schedules the fragment switch; idling runs it so the tag lookup
        // below finds the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        ScoreFragment tab = (ScoreFragment) main.getSupportFragmentManager().findFragmentByTag("ScoreFragment");
        // Rows are read only after the score tab's load has succeeded.
        AppTestSupport.idleUntil(() -> tab.getViewModel().getStatus().getValue() == RequestStatus.SUCCESSFUL);
        RecyclerView rows = tab.getView().findViewById(R.id.recyclerView);
        assertEquals("深海的聲音很迷人", Screens.rowText(rows, 0, R.id.tvComment));
        // The whole row is clicked, not a child view. It opens the movie's comments with both the
        // id and a MovieSummary carrying the zh-TW title.
        Screens.list(rows).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityMovieComments.class.getName(), opened.getComponent().getClassName());
        assertEquals("m002", opened.getStringExtra("MOVIE_ID"));
        assertEquals("深海之聲", opened.getParcelableExtra("MOVIE", MovieSummary.class).getTitle().getZhTW());

        // The member's own history shows the new comment first.
        Intent history = new Intent(RuntimeEnvironment.getApplication(), ActivityCommentHistory.class)
                .putExtra("EXTERNAL_UID", "M0001").putExtra("MEMBER_INTRODUCTION", new MemberIntroduction("王小明", "", "", true));
        ActivityCommentHistory mine = Robolectric.buildActivity(ActivityCommentHistory.class, history).setup().get();
        AppTestSupport.idleUntil(() -> mine.commentAdapter.getItemCount() == 7);
        assertEquals("深海的聲音很迷人", Screens.rowText(mine.binding.recyclerView, 0, R.id.tvComment));
    }

    @Test
    public void anArticlesAuthorOnTheArticleTabOpensTheAuthorsArticles() throws Exception {
        AppTestSupport.online();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.binding.bottomNavigationView.setSelectedItemId(R.id.indexArticle);
        shadowOf(Looper.getMainLooper()).idle();
        ArticleFragment tab = (ArticleFragment) main.getSupportFragmentManager().findFragmentByTag("ArticleFragment");
        // Waits until at least ten articles are listed, so that row 1 exists and is bound.
        AppTestSupport.idleUntil(() -> tab.getAdapter().getItemCount() >= 10);
        RecyclerView rows = tab.getView().findViewById(R.id.recyclerView);
        // The author on row 1 opens that author's page, passing the author's id and name.
        Screens.rowView(rows, 1, R.id.tvAuthor).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityArticleAuthor.class.getName(), opened.getComponent().getClassName());
        assertEquals("w2", opened.getStringExtra("AUTHOR_ID"));
        assertEquals("阿哲", opened.getStringExtra("AUTHOR_NAME"));
    }
}
