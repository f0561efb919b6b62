/*
 * Follows the trailer list of the main movie activity to a movie's content page and posts a
 * comment there as a member who is already logged in. The login id is put into ReadStoreManager
 * before the activity is built, so no login screen appears. The test checks that the comment form
 * refuses an incomplete entry and that the accepted comment shows on the content page with the new
 * average. It also checks that commenting a second time is refused.
 */
package com.elverel.app.legacy2;

import static com.elverel.app.legacy2.Screens.row;
import static com.elverel.app.legacy2.Screens.waitFor;
import static com.elverel.app.legacy2.Screens.waitRows;
import static com.elverel.app.AppTestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.elverel.app.AppTestSupport;
import com.elverel.app.MovieCommentFragment;
import com.elverel.app.MovieMainActivityFragment;
import com.elverel.app.MovieTrailerContentFragment;
import com.elverel.app.MovieTrailerFragment;
import com.elverel.app.R;
import com.elverel.app.utility.ReadStoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrailerTest {

    /**
     * Reads a TextView child as a String; fails if the id is missing or is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void trailersLeadToAMovieWhoseSentCommentIsListed() throws Exception {
        AppTestSupport.online();
        // Marks member M0001 as logged in before the activity starts.
        ReadStoreManager.getInstance(RuntimeEnvironment.getApplication()).addLoginId("M0001");
        MovieMainActivityFragment main = Robolectric.buildActivity(MovieMainActivityFragment.class).setup().get();
        // The side menu is a ListFragment in menu_frame, and its adapter is only set after setup,
        // hence the wait before row 3 is tapped.
        ListFragment menu = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        AppTestSupport.idleUntil(() -> menu.getListAdapter() != null);
        row(menu.getListView(), 3).performClick();

        MovieTrailerFragment trailers = waitFor(main, MovieTrailerFragment.class);
        ListView list = trailers.getView().findViewById(R.id.lvMovieTrailer);
        // Two rows are expected; each row shows movies in a left and a right slot.
        waitRows(list, 2);
        // The two tab buttons refill the same list view, so rows are rebuilt through row() after
        // each switch.
        trailers.getView().findViewById(R.id.btnCommingPlay).performClick();
        assertEquals("未來戰記", text(row(list, 0), R.id.tvDescLeft));
        trailers.getView().findViewById(R.id.btnHotPlay).performClick();
        View pair = row(list, 1);
        assertEquals("山城往事", text(pair, R.id.tvDescLeft));
        pair.findViewById(R.id.ivImgLeft).performClick();

        MovieTrailerContentFragment content = waitFor(main, MovieTrailerContentFragment.class);
        ListView comments = content.getView().findViewById(R.id.lvContent);
        waitRows(comments, 1);
        // Row 0 is the summary row, which reports no reviews yet.
        assertEquals("來自0位影評", text(row(comments, 0), R.id.tvUserNumber));
        row(comments, 0).findViewById(R.id.tvComment).performClick();

        View form = waitFor(main, MovieCommentFragment.class).getView();
        // radio3 with nothing further filled in is refused with a toast.
        form.findViewById(R.id.radio3).performClick();
        form.findViewById(R.id.btnConfirm).performClick();
        waitToast("您尚未填寫其他評論");
        ((RatingBar) form.findViewById(R.id.rbGrade4)).setRating(4);
        form.findViewById(R.id.radio0).performClick();
        form.findViewById(R.id.btnConfirm).performClick();
        waitToast("評論成功");

        waitFor(main, MovieTrailerContentFragment.class);
        // Back on the content page, the summary row shows the average 4.0 and a second row holds
        // the posted comment.
        waitRows(comments, 2);
        assertEquals("平均分數：4.0/5分", text(row(comments, 0), R.id.tvUserGrade));
        assertEquals("王小明", text(row(comments, 1), R.id.tvName));
        assertTrue(text(row(comments, 1), R.id.tvDesc).contains("好看"));
        // Tapping the comment entry again is refused, since this member has already commented.
        row(comments, 0).findViewById(R.id.tvComment).performClick();
        waitToast("您已評論過");
    }
}
