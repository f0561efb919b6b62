/*
 * Robolectric tests for a member's comment history screen, opened with the member's external uid
 * and a MemberIntroduction. The nickname in that introduction shows only until the server's
 * profile replaces it. The tests check the mixed list of comments and replies, and navigation from
 * a row to the movie's comments or to a comment's reply list. They also check how one's own
 * history differs from another member's: the profile button and the edit dialog appear only for
 * one's own, while likes work on both. Server data is reset after every test so edits and likes
 * don't carry over.
 */
package com.elverel.app.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppController;
import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.data.dataobjects.Comment;
import com.elverel.app.data.dataobjects.MemberIntroduction;
import com.elverel.app.ui.elverel.activities.ActivityCommentHistory;
import com.elverel.app.ui.elverel.activities.ActivityEditProfile;
import com.elverel.app.ui.elverel.activities.ActivityMovieComments;
import com.elverel.app.ui.elverel.activities.ActivityReplyList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentHistoryTest {
    @After
    public void tearDown() throws InterruptedException {
        Screens.freshServer();
    }

    /**
     * Builds the history screen for a uid. The given nickname is shown until the loaded profile
     * replaces it.
     */
    private static ActivityCommentHistory open(String uid, String nickname) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCommentHistory.class)
                .putExtra("EXTERNAL_UID", uid)
                .putExtra("MEMBER_INTRODUCTION", new MemberIntroduction(nickname, "", "", false));
        return Robolectric.buildActivity(ActivityCommentHistory.class, intent).setup().get();
    }

    @Test
    public void showsTheMemberAndTheirCommentsLeadingToTheMovieAndTheReplies() throws Exception {
        AppTestSupport.online();
        ActivityCommentHistory screen = open("M0002", "Facebook Member");
        RecyclerView list = screen.binding.recyclerView;
        // Two comments and six replies, the newest (a reply) first.
        AppTestSupport.idleUntil(() -> screen.commentAdapter.getItemCount() == 8);
        assertEquals("Facebook Member", screen.binding.header.nickname.getText().toString());
        // Row 0 is the newest entry, a reply, yet it still shows the title of the movie it belongs
        // to.
        assertEquals("期待續集。", Screens.rowText(list, 0, R.id.tvComment));
        assertEquals("星際旅程", Screens.rowText(list, 0, R.id.tvMovieTitle));

        // The movie title opens that movie's comment screen, passing its id.
        Screens.rowView(list, 0, R.id.tvMovieTitle).performClick();
        Intent movie = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityMovieComments.class.getName(), movie.getComponent().getClassName());
        assertEquals("m001", movie.getStringExtra("MOVIE_ID"));

        // Comment 301 has no fixed position because replies are interleaved with comments. Its
        // index is therefore looked up in the adapter snapshot and scrolled into view, so that a
        // view holder exists before its row is read.
        int first = screen.commentAdapter.snapshot().getItems().indexOf(
                screen.commentAdapter.snapshot().getItems().stream().filter(c -> c.getId() == 301).findFirst().get());
        Screens.list(list).scrollToPosition(first);
        Screens.rowView(list, first, R.id.tvReplyCount).performClick();
        Intent replies = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityReplyList.class.getName(), replies.getComponent().getClassName());
        // The reply list receives the whole comment as a parcelable plus the movie title as a
        // separate string.
        assertEquals(301, replies.getParcelableExtra("COMMENT", Comment.class).getId());
        assertEquals("Facebook Member", replies.getParcelableExtra("COMMENT", Comment.class).getUserName());
        assertEquals("星際旅程", replies.getStringExtra("MOVIE_TITLE"));
    }

    @Test
    public void theMemberEditsTheirOwnCommentsAndLikesOthers() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityCommentHistory mine = open("M0001", "王小明");
        RecyclerView list = mine.binding.recyclerView;
        // On the member's own uid the action button is visible and opens profile editing, flagged
        // as coming from the history.
        AppTestSupport.idleUntil(() -> mine.commentAdapter.getItemCount() == 6);
        assertTrue(mine.binding.actionButton.getVisibility() == View.VISIBLE);
        mine.binding.actionButton.performClick();
        Intent profile = shadowOf(mine).getNextStartedActivity();
        assertEquals(ActivityEditProfile.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("IS_FROM_COMMENT_HISTORY", false));
        // Edit opens a dialog; Screens.send enters the new text and submits it. The row changes
        // only after the server answers, hence the poll.
        Screens.rowView(list, 0, R.id.btnEdit).performClick();
        Screens.send(Screens.dialog(), "IMAX 版真的更好看");
        AppTestSupport.idleUntil(() -> "IMAX 版真的更好看".equals(Screens.rowText(list, 0, R.id.tvComment)));
        // A like updates the count label at once, with no wait, unlike the edit above.
        Screens.rowView(list, 1, R.id.btnLike).performClick();
        assertEquals("讚 1", Screens.rowText(list, 1, R.id.btnLike));

        ActivityCommentHistory theirs = open("M0002", "Facebook Member");
        AppTestSupport.idleUntil(() -> theirs.commentAdapter.getItemCount() == 8);
        assertTrue(theirs.binding.actionButton.getVisibility() != View.VISIBLE);
        Comment other = theirs.commentAdapter.snapshot().getItems().get(0);
        // showEditDialog on another member's comment must open nothing, so the latest dialog is
        // still the very same object as before.
        Object before = ShadowDialog.getLatestDialog();
        theirs.showEditDialog(other);
        assertSame(before, ShadowDialog.getLatestDialog());
        Screens.rowView(theirs.binding.recyclerView, 0, R.id.btnLike).performClick();
        assertEquals("讚 1", Screens.rowText(theirs.binding.recyclerView, 0, R.id.btnLike));
    }

    @Test
    public void theNetworkBackLoadsTheMemberAgainWithoutAToast() throws Exception {
        AppTestSupport.online();
        ActivityCommentHistory screen = open("M0002", "someone");
        AppTestSupport.idleUntil(() -> "Facebook Member".equals(screen.binding.header.nickname.getText().toString()));
        // Resets the introduction to the placeholder so a reload becomes visible. Switching the
        // app-wide network status off and then on must fetch the member again, and must do so
        // without raising a toast.
        screen.getViewModel().introduction.setValue(new MemberIntroduction("someone", "", "", false));
        AppController.getInstance().networkStatus.setValue(false);
        AppController.getInstance().networkStatus.setValue(true);
        AppTestSupport.idleUntil(() -> "Facebook Member".equals(screen.binding.header.nickname.getText().toString()));
        assertNull(screen.getViewModel().toast.getValue());
    }
}
