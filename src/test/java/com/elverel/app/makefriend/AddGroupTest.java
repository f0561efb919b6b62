/*
 * Walks the group-creation wizard of the make-friend feature and checks the ChatStore state and
 * the main group list afterwards. Before each test, MakeFriendSteps starts a fresh server, adds
 * one member with a profile and starts the app; settle() runs after each test. fillIn takes the
 * wizard from its start button to the last step, where the next button reads 完成, and leaves the
 * final tap to the test so it can choose the title and check the answer.
 */
package com.elverel.app.makefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.ui.makefriend.ActivityMakeFriendMain;
import com.elverel.app.ui.makefriend.newgroup.ActivityAddGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import t8.ChatStore;

@RunWith(RobolectricTestRunner.class)
public class AddGroupTest {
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

    private static ListView stepList(ActivityAddGroup add) {
        // Runs pending main-looper work first, so that the list shown by the last tap is in place
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return add.findViewById(R.id.step_list);
    }

    /** Goes through the five steps: movie, first session, members, then the title typed. */
    private static void fillIn(ActivityAddGroup add, int movie, String subject) throws Exception {
        add.startButton.performClick();
        // The same index is passed as both position and id, with a null row view.
        stepList(add).performItemClick(null, movie, movie);
        add.nextButton.performClick();
        ListView sessions = stepList(add);
        // Sessions are loaded for the picked movie, so the test polls until at least one is listed
        // before taking the first.
        AppTestSupport.idleUntil(() -> sessions.getAdapter().getCount() > 0);
        sessions.performItemClick(null, 0, 0);
        add.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.cost_members)).setText("4");
        add.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button label shows that the wizard has reached its last step.
        assertEquals("完成", MakeFriendSteps.text(add.nextButton));
        ((EditText) add.findViewById(R.id.form_title)).setText(subject);
        ((EditText) add.findViewById(R.id.form_content)).setText("一起來");
    }

    @Test
    public void aGroupMadeInFiveStepsIsListedAndAnEditRefusedCanBeSentAgain() throws Exception {
        ActivityController<ActivityMakeFriendMain> home = MakeFriendSteps.openMain();
        ActivityMakeFriendMain main = home.get();
        main.newGroupButton.performClick();
        ActivityAddGroup add = MakeFriendSteps.next(main, ActivityAddGroup.class);
        fillIn(add, 0, "下班看星際旅程");
        add.nextButton.performClick();
        AppTestSupport.waitToast("揪團建立成功");
        // Success finishes the wizard with RESULT_OK and leaves exactly one group in ChatStore.
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(1, ChatStore.state.groups.size());
        assertEquals(0, add.groupData.movieStatus);

        // Pausing and resuming the main activity is how the test gets the list refreshed; it then
        // waits for three items, with the new group first.
        home.pause().resume();
        AppTestSupport.idleUntil(() -> main.groupAdapter.getItemCount() == 3);
        assertEquals("下班看星際旅程", MakeFriendSteps.texts(main.groupList, R.id.group_title).get(0));
        assertEquals("團主 電影咖・0/4 人", MakeFriendSteps.texts(main.groupList, R.id.group_places).get(0));

        // The stored group is cast to GroupCell to get the id that opens the wizard in edit mode.
        long id = ((models.GroupCell) ChatStore.state.groups.get(0)).id;
        ActivityAddGroup edit = Robolectric.buildActivity(ActivityAddGroup.class,
                new Intent().putExtra("isEdit", true).putExtra("groupId", id)).setup().get();
        // The edit picks movie 1 with an empty title, which is refused and then sent again with a
        // title.
        fillIn(edit, 1, "");
        edit.nextButton.performClick();
        AppTestSupport.waitToast("請輸入揪團標題");
        ((EditText) edit.findViewById(R.id.form_title)).setText("改看深海之聲");
        edit.nextButton.performClick();
        AppTestSupport.waitToast("揪團已更新");
        home.pause().resume();
        AppTestSupport.idleUntil(() -> MakeFriendSteps.texts(main.groupList, R.id.group_title).contains("改看深海之聲"));
    }

    @Test
    public void withoutTitleTheServerSaysSoAndTheLastStepCanBeSentAgain() throws Exception {
        ActivityAddGroup add = Robolectric.buildActivity(ActivityAddGroup.class).setup().get();
        fillIn(add, 0, "");
        add.nextButton.performClick();
        AppTestSupport.waitToast("請輸入揪團標題");
        // The refusal leaves the wizard on step 5, so only the title needs filling before sending
        // again.
        assertEquals(5, add.step);
        ((EditText) add.findViewById(R.id.form_title)).setText("補上標題");
        add.nextButton.performClick();
        AppTestSupport.waitToast("揪團建立成功");
    }

    @Test
    public void backOnTheFirstStepClosesTheWizard() throws Exception {
        ActivityAddGroup add = Robolectric.buildActivity(ActivityAddGroup.class).setup().get();
        add.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.backButton.performClick();
        // On the first step the wizard's back button leaves the step at 1; the system back below
        // then finishes the activity.
        assertEquals(1, add.step);
        add.onBackPressed();
        assertTrue(add.isFinishing());
    }
}
