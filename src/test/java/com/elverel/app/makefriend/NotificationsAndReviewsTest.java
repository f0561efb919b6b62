/*
 * Tests of the notification centre, the review (rating) screens and the review record list. Only
 * the notification test gives a member a profile and runs the splash start; the review screens are
 * built directly, the record screen only from intent extras. The notification test has moviefan
 * comment on a group and then reads the host's notifications as moviebuddy, so the new comment
 * should come before the application already in the server data.
 */
package com.elverel.app.makefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupDetail;
import com.elverel.app.ui.makefriend.notify.ActivityNotificationCenter;
import com.elverel.app.ui.makefriend.review.ActivityReview;
import com.elverel.app.ui.makefriend.review.ActivityReviewDone;
import com.elverel.app.ui.makefriend.review.ActivityReviewRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import models.GroupMember;

@RunWith(RobolectricTestRunner.class)
public class NotificationsAndReviewsTest {
    @After
    public void settle() throws Exception {
        MakeFriendSteps.settle();
    }

    @Before
    public void setUp() throws Exception {
        MakeFriendSteps.freshServer();
    }

    @Test
    public void theNotificationCentreListsTheMembersNotificationsNewestFirst() throws Exception {
        MakeFriendSteps.memberWithProfile("moviefan", "movie1234", "電影咖");
        MakeFriendSteps.startApp();
        ActivityGroupDetail detail = MakeFriendSteps.openGroup("週末一起看星際旅程");
        // For this member, the left button opens the comment dialog, which latestDialog picks up.
        detail.leftButton.performClick();
        MakeFriendSteps.confirm(MakeFriendSteps.latestDialog(), "幾點集合？");
        // The comment counts as posted once the list grows from one comment to two.
        AppTestSupport.idleUntil(() -> detail.chatAdapter.getItemCount() == 2);

        MakeFriendSteps.switchTo("moviebuddy", "buddy1234");
        ActivityNotificationCenter centre = Robolectric.buildActivity(ActivityNotificationCenter.class).setup().get();
        // notifications stays null until they arrive; page 0 holds them.
        AppTestSupport.idleUntil(() -> centre.notifications != null);
        // Newest first: the comment just posted comes before the application already in the server
        // data.
        assertEquals(Arrays.asList("電影咖 在「週末一起看星際旅程」留言", "阿書 申請加入「週末一起看星際旅程」"),
                DashboardSteps.rows(DashboardSteps.page(centre.viewPager, 0), R.id.notification_message));
    }

    @Test
    public void aReviewNeedsARatingAndEndsOnTheThankYouScreen() throws Exception {
        ActivityReview review = Robolectric.buildActivity(ActivityReview.class).setup().get();
        // Sending before any star is chosen only toasts.
        review.sendCommentText.performClick();
        AppTestSupport.waitToast("請先選擇評價");
        review.starOne.performClick();
        assertEquals("讓我害怕", MakeFriendSteps.text(review.ratioCommentText));
        // A one-star rating shows the note under the comment.
        assertEquals(View.VISIBLE, review.ratioNoteText.getVisibility());
        review.starFour.performClick();
        assertEquals("是個好咖", MakeFriendSteps.text(review.ratioCommentText));
        // Four stars hide the note as INVISIBLE, so it still keeps its space in the layout.
        assertEquals(View.INVISIBLE, review.ratioNoteText.getVisibility());
        review.sendCommentText.performClick();
        // Sending with a rating starts the thank-you screen and finishes the review screen.
        ActivityReviewDone done = MakeFriendSteps.next(review, ActivityReviewDone.class);
        assertTrue(review.isFinishing());
        // The first ImageButton found in the toolbar is clicked, and it must finish the thank-you
        // screen.
        MakeFriendSteps.find(done.toolbar, android.widget.ImageButton.class).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void theReviewRecordListsTheApplicantsItIsGiven() throws Exception {
        ArrayList<GroupMember> applicants = new ArrayList<>(Arrays.asList(
                new GroupMember("M0003", "小美", 2), new GroupMember("M0002", "阿書", 1)));
        // M0003 is both the first applicant and the hostUserId.
        ActivityReviewRecord record = Robolectric.buildActivity(ActivityReviewRecord.class, new Intent()
                .putParcelableArrayListExtra("applyList", applicants).putExtra("hostUserId", "M0003")).setup().get();
        assertEquals(2, record.groupList.getAdapter().getCount());
        // The row of the member whose id matches hostUserId is expected to show the host label,
        // and the other row the under-review label.
        assertEquals("團主", MakeFriendSteps.text(record.groupList.getAdapter().getView(0, null, null).findViewById(R.id.member_status)));
        assertEquals("審核中", MakeFriendSteps.text(record.groupList.getAdapter().getView(1, null, null).findViewById(R.id.member_status)));

        // Without an "applyList" extra, the record shows an empty list and does not fail.
        ActivityReviewRecord empty = Robolectric.buildActivity(ActivityReviewRecord.class, new Intent().putExtra("hostUserId", "M0003")).setup().get();
        assertEquals(0, empty.groupList.getAdapter().getCount());
    }
}
