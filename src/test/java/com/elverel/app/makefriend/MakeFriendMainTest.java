/*
 * Tests of the make-friend home for a guest, a member with a profile, a member without one and a
 * device with no network. Each test starts with a fresh server but skips the splash start. The
 * filter test drives the location and movie picker dialogs through pick and checks that the two
 * filters combine.
 */
package com.elverel.app.makefriend;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.NumberPicker;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.ui.makefriend.ActivityMakeFriendMain;
import com.elverel.app.ui.makefriend.member.profile.ActivityAddMember;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import common.UserSession;
import models.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class MakeFriendMainTest {
    private static final String NO_NETWORK = "目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。";

    @After
    public void settle() throws Exception {
        MakeFriendSteps.settle();
    }

    @Before
    public void setUp() throws Exception {
        MakeFriendSteps.freshServer();
    }

    /** Opens the filter's picker, turns its wheel to the option and confirms. */
    private static void pick(ActivityMakeFriendMain main, int filterId, String option) throws Exception {
        // The picker is the dialog that a click on the filter view opens; its wheel and its
        // confirm button are found by walking the dialog's decor view.
        Dialog picker = MakeFriendSteps.dialogAfter(main.findViewById(filterId));
        NumberPicker wheel = MakeFriendSteps.find(picker.getWindow().getDecorView(), NumberPicker.class);
        // The wheel value is the index of the option among the displayed values; an option that is
        // not offered gives -1.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(option));
        MakeFriendSteps.withText(picker.getWindow().getDecorView(), "確定").performClick();
    }

    private static java.util.List<String> titles(ActivityMakeFriendMain main) {
        return MakeFriendSteps.texts(main.groupList, R.id.group_title);
    }

    @Test
    public void aGuestSeesTheGroupsAndIsAskedToLogInToMakeOne() throws Exception {
        // The server refuses a token it does not know, so the list shows that a guest sends none.
        ActivityMakeFriendMain main = MakeFriendSteps.openMain().get();
        assertEquals(Arrays.asList("台中深海之聲觀影團", "週末一起看星際旅程"), titles(main));
        main.newGroupButton.performClick();
        AppTestSupport.waitToast("請先登入會員");
    }

    @Test
    public void aMemberGetsTheProfileAndNotificationsAndFiltersTheGroups() throws Exception {
        AppTestSupport.login("moviebuddy", "buddy1234");
        ActivityMakeFriendMain main = MakeFriendSteps.openMain().get();
        // Once the home is open, the current user is kept in Hawk under "currentUser".
        assertEquals("M0003", ((UserInfo) Hawk.get("currentUser")).userId);
        // The notify menu title shows the count only after the notifications have arrived, so the
        // test waits for a count of 1.
        AppTestSupport.idleUntil(() -> "通知 (1)".contentEquals(main.toolbar.getMenu().findItem(R.id.menu_notify).getTitle()));

        pick(main, R.id.gt_filter_location, "台中");
        // With location set to 台中, only the 台中 group remains.
        assertEquals(Collections.singletonList("台中深海之聲觀影團"), titles(main));
        pick(main, R.id.gt_filter_movie, "星際旅程");
        // Adding the movie filter leaves nothing: the 台中 group is not for that movie.
        assertEquals(Collections.emptyList(), titles(main));
        pick(main, R.id.gt_filter_location, "全部地區");
        // Setting the location back to every area keeps the movie filter, so only that movie's
        // group shows.
        assertEquals(Collections.singletonList("週末一起看星際旅程"), titles(main));
    }

    @Test
    public void aMemberWithoutProfileIsSentToMakeOne() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityMakeFriendMain main = MakeFriendSteps.openMain().get();
        // This account has no make-friend profile, so it holds no make-friend token, and creating
        // a group sends it to ActivityAddMember.
        assertEquals(false, UserSession.hasMakeFriendToken());
        main.newGroupButton.performClick();
        MakeFriendSteps.next(main, ActivityAddMember.class);
    }

    @Test
    public void offlineTheScreenSaysSo() throws Exception {
        AppTestSupport.login("moviebuddy", "buddy1234");
        AppTestSupport.setWifi(false);
        // Built directly, without openMain and its wait on firstLoad.
        ActivityMakeFriendMain main = org.robolectric.Robolectric.buildActivity(ActivityMakeFriendMain.class).setup().get();
        AppTestSupport.waitToast(NO_NETWORK);
        // With no network, no groups are loaded.
        assertEquals(0, main.groupAdapter.getItemCount());
    }
}
