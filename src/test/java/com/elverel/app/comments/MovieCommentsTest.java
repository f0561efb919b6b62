/*
 * Robolectric tests for a movie's comment screen opened by MOVIE_ID. They cover loading the title,
 * count and comments, and posting a rated comment. They also cover the checks that must pass
 * before a post, and the Movie extra handed to the detail screen. A rating is set by touching the
 * rating bar at a point along its width through Screens.touch. The count label is awaited together
 * with the adapter, because both change only after the server replies. Server data is reset after
 * every test, so each test starts from the same comments.
 */
package com.elverel.app.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.data.dataobjects.Movie;
import com.elverel.app.ui.elverel.activities.ActivityMovieComments;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovieCommentsTest {
    @After
    public void tearDown() throws InterruptedException {
        Screens.freshServer();
    }

    private static ActivityMovieComments open(String movieId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMovieComments.class).putExtra("MOVIE_ID", movieId);
        return Robolectric.buildActivity(ActivityMovieComments.class, intent).setup().get();
    }

    private static int count(ActivityMovieComments screen) {
        return screen.commentAdapter.getItemCount();
    }

    @Test
    public void showsTheMovieAndItsCommentsAndTheMemberPostsOne() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityMovieComments screen = open("m001");
        // Both the list and the count label load asynchronously, so the poll waits on both.
        AppTestSupport.idleUntil(() -> count(screen) == 1 && screen.binding.tvCount.getText().length() > 0);
        assertEquals("星際旅程", screen.binding.tvTitle.getText().toString());
        assertEquals("1 則評論", screen.binding.tvCount.getText().toString());
        RecyclerView list = screen.binding.recyclerView;
        assertEquals("畫面震撼，配樂也很棒。", Screens.rowText(list, 0, R.id.tvComment));

        // A touch at 70% of the bar's width gives a rating of 4. The grade text later shows this
        // as four of five stars.
        Screens.touch(screen.binding.ratingLayout, screen.binding.ratingLayout.getWidth() * 0.7f);
        assertEquals(4f, screen.binding.ratingLayout.getRating(), 0f);
        screen.binding.etComment.setText("值得一看");
        // The post button becomes enabled once a rating and text are present; it is then pressed
        // normally.
        assertTrue(screen.binding.secondActionButton.isEnabled());
        screen.binding.secondActionButton.performClick();
        AppTestSupport.idleUntil(() -> count(screen) == 2 && "2 則評論".equals(screen.binding.tvCount.getText().toString()));
        assertEquals("值得一看", Screens.rowText(list, 0, R.id.tvComment));
        assertEquals("★★★★☆", Screens.rowText(list, 0, R.id.tvGrade));
        // A successful post clears the input and puts the new comment first, with its rating shown
        // as stars.
        assertEquals("", screen.binding.etComment.getText().toString());

        // The most liked tab lists the same comments.
        screen.binding.tabSecond.performClick();
        assertTrue(screen.binding.tabSecond.isSelected() && !screen.binding.tabFirst.isSelected());

        // The detail screen receives a Movie whose count already includes the new comment, so it
        // reads "2".
        screen.binding.firstActionButton.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.elverel.app.ui.elverel.activities.ActivityMovieDetail", detail.getComponent().getClassName());
        Movie movie = detail.getParcelableExtra("MOVIE", Movie.class);
        assertEquals("m001", movie.getId());
        assertEquals("2", movie.getCount());
    }

    @Test
    public void aCommentNeedsTheMemberARatingAndWordsAndTheNetwork() throws Exception {
        AppTestSupport.online();
        ActivityMovieComments screen = open("m002");
        AppTestSupport.idleUntil(() -> count(screen) == 1);
        screen.binding.etComment.setText("好看");
        // Each precondition is checked in turn, each with its toast awaited before the next step:
        // the member first, then the rating.
        screen.binding.secondActionButton.performClick();
        AppTestSupport.waitToast("請先登入會員");

        AppTestSupport.login("moviefan", "movie1234");
        screen.binding.secondActionButton.performClick();
        AppTestSupport.waitToast("請先評分");

        // Touching at x=1 sets a rating, but whitespace-only text keeps the button disabled. So
        // ratingScore is set and postComment is called on the view model directly, to reach the
        // empty-text check.
        Screens.touch(screen.binding.ratingLayout, 1);
        screen.binding.etComment.setText("   ");
        assertFalse(screen.binding.secondActionButton.isEnabled());
        screen.getViewModel().ratingScore = 1;
        screen.getViewModel().postComment();
        AppTestSupport.waitToast("請輸入留言內容");

        screen.binding.etComment.setText("好看");
        // Offline, the post is refused with the no-network toast, and the list still holds its one
        // comment.
        AppTestSupport.setWifi(false);
        screen.binding.secondActionButton.performClick();
        AppTestSupport.waitToast("目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。");
        assertEquals(1, count(screen));
    }

    @Test
    public void aPremieresMovieWithoutAnRtScoreOpensItsDetail() throws Exception {
        AppTestSupport.online();
        // The screen is opened from a premiere order for m003, which has no RT score, so the Movie
        // passed to the detail screen carries rtScore 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMovieComments.class)
                .putExtra("MOVIE_ID", "m003").putExtra("IS_FROM_PREMIERE_ORDER", true);
        ActivityMovieComments screen = Robolectric.buildActivity(ActivityMovieComments.class, intent).setup().get();
        AppTestSupport.idleUntil(() -> "山城往事".equals(screen.binding.tvTitle.getText().toString()));
        screen.binding.firstActionButton.performClick();
        Movie movie = shadowOf(screen).getNextStartedActivity().getParcelableExtra("MOVIE", Movie.class);
        assertEquals("m003", movie.getId());
        assertEquals(0, movie.getRtScore());
    }

    @Test
    public void withoutExtrasTheScreenSaysSoAndCloses() {
        // With no MOVIE_ID the screen shows the data-error toast and finishes during setup.
        ActivityMovieComments screen = Robolectric.buildActivity(ActivityMovieComments.class).setup().get();
        assertEquals("資料錯誤，請稍後再試", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
