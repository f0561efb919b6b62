/*
 * Tests of a group's detail screen as seen by a member, by the host and by a member who quits.
 * setUp gives "moviefan" a make-friend profile on a fresh server before the app starts, so that
 * account can comment and apply; the tests switch to "moviebuddy" for the host's side. Each apply,
 * cancel or quit restarts ActivityGroupDetail, so next takes the new screen from the intent the
 * old one started. The last test deletes the group and checks that it leaves the home list and
 * moves to the finished page of the host's groups.
 */
package com.elverel.app.makefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.ui.makefriend.ActivityMakeFriendMain;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupDetail;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupManagement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailTest {
    private static final String GROUP = "週末一起看星際旅程";

    @After
    public void settle() throws Exception {
        MakeFriendSteps.settle();
    }

    @Before
    public void setUp() throws Exception {
        MakeFriendSteps.freshServer();
        MakeFriendSteps.memberWithProfile("moviefan", "movie1234", "電影咖");
        MakeFriendSteps.startApp();
    }

    @Test
    public void aGroupShowsItsDetailsAndTakesCommentsRepliesAndDeletions() throws Exception {
        ActivityGroupDetail detail = MakeFriendSteps.openGroup(GROUP);
        assertEquals(GROUP, MakeFriendSteps.text(detail.titleText));
        assertEquals("小美", MakeFriendSteps.text(detail.masterNameText));
        // The server data starts with one applicant and three places left.
        assertEquals("1 人已報名，尚有 3 位名額", MakeFriendSteps.text(detail.applyMembersText));
        assertEquals("團員自付", MakeFriendSteps.text(detail.typeText));
        assertEquals("留言", MakeFriendSteps.text(detail.leftButton));
        assertEquals("我要報名", MakeFriendSteps.text(detail.rightButton));
        assertEquals(View.VISIBLE, detail.limitIcon.getVisibility());
        // The comment list starts with one comment from the server; the later waits step from 1 to
        // 2, 3 and back to 2.
        AppTestSupport.idleUntil(() -> detail.chatAdapter.getItemCount() == 1);

        Dialog dialog = MakeFriendSteps.dialogAfter(detail.leftButton);
        // A blank input of spaces counts as empty: it toasts and the dialog stays open, so the
        // same dialog is confirmed again with real text.
        MakeFriendSteps.confirm(dialog, "  ");
        AppTestSupport.waitToast("請輸入留言內容");
        assertTrue(dialog.isShowing());
        MakeFriendSteps.confirm(dialog, "我也想去");
        AppTestSupport.idleUntil(() -> detail.chatAdapter.getItemCount() == 2);

        View question = MakeFriendSteps.rowWith(detail.chatView, "請問看完有續攤嗎？");
        // The delete button is hidden on a comment this member did not write.
        assertEquals(View.GONE, question.findViewById(R.id.comment_delete).getVisibility());
        MakeFriendSteps.confirm(MakeFriendSteps.dialogAfter(question.findViewById(R.id.comment_reply)), "有喔");
        AppTestSupport.idleUntil(() -> detail.chatAdapter.getItemCount() == 3);
        // The reply is expected as the second row of the laid-out list.
        assertEquals("有喔", MakeFriendSteps.text(MakeFriendSteps.laidOut(detail.chatView).getChildAt(1).findViewById(R.id.comment_message)));

        View mine = MakeFriendSteps.rowWith(detail.chatView, "我也想去");
        Dialog ask = MakeFriendSteps.dialogAfter(mine.findViewById(R.id.comment_delete));
        assertEquals("確認刪除此篇留言?", MakeFriendSteps.text(ask.findViewById(R.id.dialog_message)));
        // With null input, nothing is typed; this confirm dialog only asks.
        MakeFriendSteps.confirm(ask, null);
        AppTestSupport.idleUntil(() -> detail.chatAdapter.getItemCount() == 2);
    }

    @Test
    public void aMemberAppliesAndCancelsAndTheHostAcceptsThenTheMemberQuits() throws Exception {
        ActivityGroupDetail detail = MakeFriendSteps.openGroup(GROUP);
        detail.rightButton.performClick();
        ActivityGroupDetail applied = MakeFriendSteps.next(detail, ActivityGroupDetail.class);
        assertEquals("審核中...取消報名", MakeFriendSteps.text(applied.rightButton));
        // Applying raises the count from 1 to 2 while three places remain, so a pending
        // application does not take a place; after the host accepts, the places drop to 2.
        assertEquals("2 人已報名，尚有 3 位名額", MakeFriendSteps.text(applied.applyMembersText));
        applied.rightButton.performClick();
        ActivityGroupDetail cancelled = MakeFriendSteps.next(applied, ActivityGroupDetail.class);
        assertEquals("我要報名", MakeFriendSteps.text(cancelled.rightButton));
        cancelled.rightButton.performClick();
        // The member applies again and leaves this application pending for the host.
        MakeFriendSteps.next(cancelled, ActivityGroupDetail.class);

        MakeFriendSteps.switchTo("moviebuddy", "buddy1234");
        ActivityGroupDetail host = MakeFriendSteps.openGroup(GROUP);
        // For the host, the buttons change to the review list and the chat room.
        assertEquals("審核名單", MakeFriendSteps.text(host.leftButton));
        assertEquals("進入聊天室", MakeFriendSteps.text(host.rightButton));
        DashboardSteps.decide(host, "電影咖", R.id.member_accept);

        MakeFriendSteps.switchTo("moviefan", "movie1234");
        ActivityGroupDetail member = MakeFriendSteps.openGroup(GROUP);
        assertEquals("進入聊天室", MakeFriendSteps.text(member.rightButton));
        assertEquals("2 人已報名，尚有 2 位名額", MakeFriendSteps.text(member.applyMembersText));
        member.toolbar.getMenu().performIdentifierAction(R.id.menu_quit_group, 0);
        Dialog ask = MakeFriendSteps.latestDialog();
        assertEquals("確認退出此揪團?", MakeFriendSteps.text(ask.findViewById(R.id.dialog_message)));
        MakeFriendSteps.confirm(ask, null);
        // Quitting restarts the detail screen with the apply button back.
        ActivityGroupDetail left = MakeFriendSteps.next(member, ActivityGroupDetail.class);
        assertEquals("我要報名", MakeFriendSteps.text(left.rightButton));
    }

    @Test
    public void theHostDeletesTheGroupAndItIsListedAsFinishedOnly() throws Exception {
        MakeFriendSteps.switchTo("moviebuddy", "buddy1234");
        ActivityGroupDetail host = MakeFriendSteps.openGroup(GROUP);
        host.toolbar.getMenu().performIdentifierAction(R.id.menu_delete_group, 0);
        MakeFriendSteps.confirm(MakeFriendSteps.latestDialog(), null);
        AppTestSupport.waitToast("揪團已刪除");
        // Deleting the group also finishes the detail screen.
        assertTrue(host.isFinishing());
        ActivityMakeFriendMain main = MakeFriendSteps.openMain().get();
        assertEquals(java.util.Collections.singletonList("台中深海之聲觀影團"), MakeFriendSteps.texts(main.groupList, R.id.group_title));
        // My groups: the group is no longer ongoing, it is finished.
        ActivityGroupManagement management = Robolectric.buildActivity(ActivityGroupManagement.class).setup().get();
        // closedGroupList stays null until the lists have loaded; page 0 holds the ongoing groups
        // and page 1 the finished ones.
        AppTestSupport.idleUntil(() -> management.closedGroupList != null);
        assertEquals(java.util.Collections.emptyList(), DashboardSteps.rows(DashboardSteps.page(management.viewPager, 0), R.id.group_title));
        assertEquals(java.util.Collections.singletonList(GROUP), DashboardSteps.rows(DashboardSteps.page(management.viewPager, 1), R.id.group_title));
    }
}
