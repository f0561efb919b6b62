/*
 * Tests of the lists of one member's groups: groups joined, groups hosted, the host's review
 * dashboard and the member dashboard, plus the offline case. setUp gives "moviefan" a profile on a
 * fresh server and runs the splash start; the host's side switches to "moviebuddy". Besides the
 * applications the tests make, the server data holds one pending applicant, 阿書, whom the dashboard
 * tests accept or deny. Every screen is reached through next or built directly with Robolectric,
 * and DashboardSteps reads the pager pages.
 */
package com.elverel.app.makefriend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.ui.makefriend.ActivityMakeFriendMain;
import com.elverel.app.ui.makefriend.joinedGroup.ActivityJoinedGroup;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupDetail;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupManagement;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupMemberDashboard;
import com.elverel.app.ui.makefriend.member.maneger.ActivityHostGroupMemberDashboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyGroupsTest {
    private static final String GROUP = "週末一起看星際旅程";
    private static final String NO_NETWORK = "目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。";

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
    public void theHostManagesTheGroupsHostedAndTheMemberSeesTheGroupsJoined() throws Exception {
        ActivityGroupDetail detail = MakeFriendSteps.openGroup(GROUP);
        detail.rightButton.performClick();
        // The member applies; the restarted detail screen is only consumed.
        MakeFriendSteps.next(detail, ActivityGroupDetail.class);
        ActivityMakeFriendMain home = MakeFriendSteps.openMain().get();
        home.toolbar.getMenu().performIdentifierAction(R.id.menu_joined_groups, 0);
        ActivityJoinedGroup joined = MakeFriendSteps.next(home, ActivityJoinedGroup.class);
        // The joined list loads after the screen starts, so the test waits for its single entry.
        AppTestSupport.idleUntil(() -> joined.joinedGroupAdapter.getItemCount() == 1);
        // An application still under review is listed with the review suffix added to the group
        // title.
        assertEquals(Collections.singletonList(GROUP + "（審核中）"), MakeFriendSteps.texts(joined.recyclerView, R.id.group_title));

        MakeFriendSteps.switchTo("moviebuddy", "buddy1234");
        ActivityMakeFriendMain main = MakeFriendSteps.openMain().get();
        main.toolbar.getMenu().performIdentifierAction(R.id.menu_my_groups, 0);
        ActivityGroupManagement management = MakeFriendSteps.next(main, ActivityGroupManagement.class);
        // onGoingGroupList stays null until the hosted groups arrive.
        AppTestSupport.idleUntil(() -> management.onGoingGroupList != null);
        assertEquals(Collections.singletonList(GROUP), DashboardSteps.rows(DashboardSteps.page(management.viewPager, 0), R.id.group_title));
        // Once the lists have loaded, the loading dialog must be closed.
        assertEquals(false, management.loadingDialog.isShowing());
        // The row view is clicked directly, so this passes only when the row itself opens the
        // detail screen; a ListView item-click listener would not fire here.
        DashboardSteps.page(management.viewPager, 0).getAdapter().getView(0, null, null).performClick();
        assertEquals(GROUP, MakeFriendSteps.text(MakeFriendSteps.next(management, ActivityGroupDetail.class).titleText));
    }

    @Test
    public void theDashboardsListTheHostFirstThenApprovedOrPendingMembers() throws Exception {
        // moviefan applies and cancels: a member who left is no applicant.
        ActivityGroupDetail detail = MakeFriendSteps.openGroup(GROUP);
        detail.rightButton.performClick();
        // The application is then cancelled, so moviefan never appears among the applicants below.
        ActivityGroupDetail applied = MakeFriendSteps.next(detail, ActivityGroupDetail.class);
        applied.rightButton.performClick();
        MakeFriendSteps.next(applied, ActivityGroupDetail.class);

        MakeFriendSteps.switchTo("moviebuddy", "buddy1234");
        ActivityGroupDetail host = MakeFriendSteps.openGroup(GROUP);
        host.leftButton.performClick();
        ActivityHostGroupMemberDashboard review = MakeFriendSteps.next(host, ActivityHostGroupMemberDashboard.class);
        assertEquals(Collections.singletonList("小美"), DashboardSteps.rows(DashboardSteps.page(review.viewPager, 0), R.id.member_name));
        // Page 0 lists the approved members with the host first; page 1 lists the pending ones.
        assertEquals(Collections.singletonList("阿書"), DashboardSteps.rows(DashboardSteps.page(review.viewPager, 1), R.id.member_name));

        // decide reopens the review dashboard from the host's detail screen, reading the next
        // intent that screen starts.
        ActivityHostGroupMemberDashboard decided = DashboardSteps.decide(host, "阿書", R.id.member_accept);
        // The accepted applicant moves to page 0 after the host, and the pending page empties.
        assertEquals(Arrays.asList("小美", "阿書"), DashboardSteps.rows(DashboardSteps.page(decided.viewPager, 0), R.id.member_name));
        assertEquals(Collections.emptyList(), DashboardSteps.rows(DashboardSteps.page(decided.viewPager, 1), R.id.member_name));

        // The member dashboard is built with the group from a freshly opened detail screen as its
        // "cellData" extra.
        ActivityGroupMemberDashboard members = Robolectric.buildActivity(ActivityGroupMemberDashboard.class,
                new Intent().putExtra("cellData", MakeFriendSteps.openGroup(GROUP).selectedGroup)).setup().get();
        assertEquals(2, members.memberListView.getAdapter().getCount());
        // The first row is the host and carries the host label.
        assertEquals("團主", MakeFriendSteps.text(members.memberListView.getAdapter().getView(0, null, null).findViewById(R.id.member_status)));
    }

    @Test
    public void theHostDeniesAnApplicant() throws Exception {
        MakeFriendSteps.switchTo("moviebuddy", "buddy1234");
        // Denying removes the applicant without adding anyone to the approved page.
        ActivityHostGroupMemberDashboard review = DashboardSteps.decide(MakeFriendSteps.openGroup(GROUP), "阿書", R.id.member_deny);
        assertEquals(Collections.singletonList("小美"), DashboardSteps.rows(DashboardSteps.page(review.viewPager, 0), R.id.member_name));
    }

    @Test
    public void offlineTheListsSaySo() throws Exception {
        AppTestSupport.setWifi(false);
        // With no network, the joined list toasts instead of loading.
        Robolectric.buildActivity(ActivityJoinedGroup.class).setup();
        AppTestSupport.waitToast(NO_NETWORK);
        ActivityGroupManagement management = Robolectric.buildActivity(ActivityGroupManagement.class).setup().get();
        // The management screen must not leave its loading dialog showing when offline.
        assertEquals(false, management.loadingDialog.isShowing());
    }
}
