/*
 * Robolectric tests of the make-friend profile. One test drives ActivityAddMember through its four
 * steps against the test server and then reads the saved profile back through ActivityUserProfile.
 * The other opens an existing member's profile and an unknown one. Every test starts from
 * MakeFriendSteps.freshServer() and ends with MakeFriendSteps.settle(). The step list is always
 * looked up again after idling the main looper, so each check sees the list of the step now shown.
 */
package com.elverel.app.makefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.ui.makefriend.member.profile.ActivityAddMember;
import com.elverel.app.ui.makefriend.member.profile.ActivityUserProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @After
    public void settle() throws Exception {
        // JUnit runs this after every test, including a failing one, before the next test's
        // @Before.
        MakeFriendSteps.settle();
    }

    @Before
    public void setUp() throws Exception {
        // Each test begins on freshly set-up server data, so the profile built in the first test
        // cannot leak into the other one.
        MakeFriendSteps.freshServer();
    }

    private static ListView stepList(ActivityAddMember add) {
        // Idling first runs any work posted while the step changed, so the list returned belongs
        // to the current step rather than the previous one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return add.findViewById(R.id.step_list);
    }

    private static void tap(ListView list, int position) {
        // With a null view the position doubles as the row id; when the list has a choice mode,
        // AbsListView toggles the row's checked state just as a real tap would.
        list.performItemClick(null, position, position);
    }

    @Test
    public void aMemberMakesTheProfileInFourStepsEachWaitingForItsData() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityAddMember add = Robolectric.buildActivity(ActivityAddMember.class).setup().get();

        // The first start press shows step 1. A row must then be tapped before the next start
        // press moves on to step 2; row 1 is the choice later read back as the profession.
        add.startButton.performClick();
        assertEquals(1, add.step);
        tap(stepList(add), 1);
        add.startButton.performClick();
        assertEquals(2, add.step);

        // Next with no interest chosen leaves the step unchanged, which shows that each step waits
        // for its data.
        add.nextButton.performClick();
        assertEquals(2, add.step);
        ListView interests = stepList(add);
        // There are eleven taps on rows 0 to 10. The eleventh is refused with the toast that caps
        // choices at 10, so exactly ten rows stay checked, and these ten show up later as hobby
        // views.
        for (int i = 0; i < 11; i++) tap(interests, i);
        AppTestSupport.waitToast("最多選擇10個");
        assertEquals(10, interests.getCheckedItemCount());
        add.nextButton.performClick();
        assertEquals(3, add.step);

        // Step 3 has the same guard: next without a tap stays at 3, and row 3 is the choice
        // expected first in memberInfo.movieTypes.
        add.nextButton.performClick();
        assertEquals(3, add.step);
        tap(stepList(add), 3);
        add.nextButton.performClick();
        assertEquals(4, add.step);

        // This call is made only for its looper idle, so the step-4 form is in place before its
        // fields are typed into.
        stepList(add);
        ((EditText) add.findViewById(R.id.form_title)).setText("電影咖");
        // A title alone is refused; step 4 also needs the content field before it submits.
        add.nextButton.performClick();
        assertEquals(4, add.step);
        ((EditText) add.findViewById(R.id.form_content)).setText("一起看科幻片吧");
        add.nextButton.performClick();
        // On success the activity finishes with RESULT_OK, and its memberInfo holds the choices
        // made above.
        AppTestSupport.waitToast("交友資料建立完成");
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("上班族", add.memberInfo.profession);
        assertEquals("科幻", add.memberInfo.movieTypes.get(0).toString());

        ActivityUserProfile profile = Robolectric.buildActivity(ActivityUserProfile.class,
                new Intent().putExtra("hostUid", "M0001")).setup().get();
        // The profile loads asynchronously, so the test idles until the name view shows the title
        // typed in step 4, then expects one hobby view per interest checked.
        AppTestSupport.idleUntil(() -> "電影咖".equals(MakeFriendSteps.text(profile.nameText)));
        assertEquals(10, profile.hobbiesLayout.getChildCount());
    }

    @Test
    public void anotherMembersProfileIsShown() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityUserProfile profile = Robolectric.buildActivity(ActivityUserProfile.class,
                new Intent().putExtra("hostUid", "M0003")).setup().get();
        // Once the name has appeared, the remaining views and the dialog are checked without
        // further waiting.
        AppTestSupport.idleUntil(() -> "小美".equals(MakeFriendSteps.text(profile.nameText)));
        assertEquals("女", MakeFriendSteps.text(profile.sexText));
        assertEquals("喜歡科幻片，找人一起看。", MakeFriendSteps.text(profile.introText));
        assertEquals("1", MakeFriendSteps.text(profile.buildText));
        assertEquals(3, profile.hobbiesLayout.getChildCount());
        assertTrue(!profile.loadingDialog.isShowing());

        // For an unknown uid there is no profile to show, and the screen reports this with a toast
        // instead.
        Robolectric.buildActivity(ActivityUserProfile.class,
                new Intent().putExtra("hostUid", "M9999")).setup().get();
        AppTestSupport.waitToast("查無此會員");
    }
}
