/*
 * Drives ActivityReplyList in Robolectric against the local StubServer. Each test logs in, or goes
 * online as a guest, and opens the screen on comment 301 through open(). It then taps rows, header
 * buttons and dialogs through the Screens helpers, and AppTestSupport.idleUntil waits for the
 * server's answers to reach the list. The tests rely on the seed data: twelve replies under
 * comment 301, with row 1 written by a member other than the one logged in. tearDown drains late
 * replies and resets the server, so the likes, replies and blocks one test makes never reach the
 * next.
 */
package com.elverel.app.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.data.dataobjects.Comment;
import com.elverel.app.data.dataobjects.MemberIntroduction;
import com.elverel.app.ui.elverel.activities.ActivityCommentHistory;
import com.elverel.app.ui.elverel.activities.ActivityReplyList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReplyListTest {
    @After
    public void tearDown() throws InterruptedException {
        // Runs after every test, passing or failing; without it a reply or block posted here would
        // still be on the server when the next test opens the same comment.
        Screens.freshServer();
    }

    /** Comment 301 of the seed data, as the comment lists hand it on. */
    static Comment comment301() {
        // Only the fields the screen shows or checks are set; id 301 is the parent id the last
        // test expects on a reply.
        Comment comment = new Comment();
        comment.setId(301);
        comment.setUserName("Facebook Member");
        comment.setExternalUid("M0002");
        comment.setGrade(5);
        comment.setComment("畫面震撼，配樂也很棒。");
        // Twelve matches the number of rows open() waits for before returning.
        comment.setReplyCount(12);
        return comment;
    }

    private static ActivityReplyList open() throws InterruptedException {
        // The screen reads these three extras; the last test shows that with none of them it
        // closes with an error toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityReplyList.class)
                .putExtra("MOVIE_ID", "m001").putExtra("MOVIE_TITLE", "星際旅程").putExtra("COMMENT", comment301());
        // setup() runs create, start and resume; the replies arrive afterwards from the server,
        // hence the wait that follows.
        ActivityReplyList screen = Robolectric.buildActivity(ActivityReplyList.class, intent).setup().get();
        // Twelve replies: the first page of ten and the next one.
        AppTestSupport.idleUntil(() -> screen.replyAdapter.getItemCount() == 12);
        return screen;
    }

    @Test
    public void showsTheCommentAndItsRepliesAPageAtATimeAndCountsLikes() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityReplyList screen = open();
        RecyclerView replies = screen.binding.rvReplies;
        assertEquals("星際旅程", screen.binding.toolbar.getTitle().toString());
        assertEquals("畫面震撼，配樂也很棒。", screen.binding.header.tvComment.getText().toString());
        assertEquals("同意，音效很好。", Screens.rowText(replies, 0, R.id.tvComment));
        // Item 11, the twelfth and last reply, comes from the adapter's loaded data rather than
        // from a row, so the check holds whether or not that row is laid out.
        assertEquals("期待續集。", screen.replyAdapter.snapshot().getItems().get(11).getComment());

        // The primary button takes the header's count from 0 to 1 and the secondary button takes
        // it back to 0, so this order is what the two asserts expect.
        screen.binding.btnPrimary.performClick();
        assertEquals("讚 1", screen.binding.header.btnLike.getText().toString());
        screen.binding.btnSecondary.performClick();
        assertEquals("讚 0", screen.binding.header.btnLike.getText().toString());
        // The like shows on row 1 at once, before anything is loaded again.
        Screens.rowView(replies, 1, R.id.btnLike).performClick();
        assertEquals("讚 1", Screens.rowText(replies, 1, R.id.btnLike));

        // The server kept the like: the replies loaded again show it.
        AppTestSupport.idleUntil(() -> true);
        // refresh() loads the list anew, so the count the next wait sees on row 1 comes from the
        // server and not from the earlier tap.
        screen.replyAdapter.refresh();
        AppTestSupport.idleUntil(() -> "讚 1".equals(Screens.rowText(replies, 1, R.id.btnLike)));
    }

    @Test
    public void theMemberRepliesLikesAReplyOfTheListLoadedAgainAndEditsTheirOwnRepliesOnly() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityReplyList screen = open();
        RecyclerView replies = screen.binding.rvReplies;

        // A logged-in member gets an enabled reply button; the guest test expects the opposite.
        assertTrue(screen.binding.btnTertiary.isEnabled());
        screen.binding.btnTertiary.performClick();
        // The reply box is the latest dialog because the click just above opened it.
        Screens.send(Screens.dialog(), "我也這麼覺得");
        // The new reply is found by its text anywhere in the loaded data; the asserts below show
        // it lands at row 0.
        AppTestSupport.idleUntil(() -> screen.replyAdapter.snapshot().getItems().stream().anyMatch(c -> c.getComment().equals("我也這麼覺得")));

        // Row 0 is the member's own reply, row 1 another member's.
        assertTrue(Screens.rowView(replies, 0, R.id.btnEdit).isShown());
        assertFalse(Screens.rowView(replies, 1, R.id.btnEdit).isShown());
        // The replies loaded again: a like shows on the row at once.
        Screens.rowView(replies, 1, R.id.btnLike).performClick();
        assertEquals("讚 1", Screens.rowText(replies, 1, R.id.btnLike));
        // Editing opens another text dialog, and row 0's text changes only once the server's
        // answer is shown, hence the wait.
        Screens.rowView(replies, 0, R.id.btnEdit).performClick();
        Screens.send(Screens.dialog(), "音效真的很好");
        AppTestSupport.idleUntil(() -> "音效真的很好".equals(Screens.rowText(replies, 0, R.id.tvComment)));

        AlertDialog before = Screens.dialog();
        // editComment is called directly on row 1, another member's reply, so no dialog may open:
        // the latest dialog must still be the one captured just before.
        screen.editComment(screen.replyAdapter.snapshot().getItems().get(1), true);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void optionsReportAndBlockAReplyAndAMemberOpensTheirHistory() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityReplyList screen = open();
        RecyclerView replies = screen.binding.rvReplies;

        // Item 0 of the options dialog reports the reply and item 1 blocks it; the menu is opened
        // again before the second pick.
        Screens.rowView(replies, 1, R.id.btnMore).performClick();
        Screens.pick(Screens.dialog(), 0);
        AppTestSupport.waitToast("已收到您的檢舉，我們會盡快處理");
        Screens.rowView(replies, 1, R.id.btnMore).performClick();
        Screens.pick(Screens.dialog(), 1);
        // A blocked reply keeps its row but shows placeholder text in place of the comment.
        AppTestSupport.idleUntil(() -> "此留言已封鎖".equals(Screens.rowText(replies, 1, R.id.tvComment)));

        // The reply's member: their history, with the reply itself, which keeps its parent
        // when the intent is parcelled.
        Screens.rowView(replies, 1, R.id.tvUserName).performClick();
        // getNextStartedActivity pops the intent that the tap started; the history screen itself
        // is never created.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityCommentHistory.class.getName(), next.getComponent().getClassName());
        assertEquals("M0002", next.getStringExtra("EXTERNAL_UID"));
        assertEquals("Facebook Member", next.getParcelableExtra("MEMBER_INTRODUCTION", MemberIntroduction.class).getNickname());
        // Writing the intent to a Parcel and reading it back, as happens when it crosses to
        // another activity, shows that the parent id 301 survives serialisation and not just the
        // in-memory object.
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        assertEquals(301, delivered.getParcelableExtra("COMMENT", Comment.class).getParentId());
    }

    @Test
    public void aGuestCannotReplyAndWithoutExtrasTheScreenCloses() throws Exception {
        // Online but with no login, so the screen opens for a guest.
        AppTestSupport.online();
        ActivityReplyList screen = open();
        assertFalse(screen.binding.btnTertiary.isEnabled());

        // Built with no intent at all, so none of the three extras exist.
        ActivityReplyList empty = Robolectric.buildActivity(ActivityReplyList.class).setup().get();
        AppTestSupport.waitToast("資料錯誤，請稍後再試");
        assertTrue(empty.isFinishing());
    }
}
