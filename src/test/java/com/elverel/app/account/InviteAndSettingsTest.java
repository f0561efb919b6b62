/*
 * Tests the invite screen, the member centre's links, and the settings screen opened from the
 * member centre, all against the local server. saveAsiaMiles writes a partner number straight to
 * the server with the session token, so the screens have to fetch it themselves. Later screens are
 * built from the intents that earlier ones started, and results are fed back with receiveResult,
 * so each step sees the extras and results the real flow would pass. Every test changes server or
 * session state, so each one ends with Steps.restartServer.
 */
package com.elverel.app.account;

import static com.elverel.app.AppTestSupport.waitStarted;
import static com.elverel.app.AppTestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elverel.app.AppTestSupport;
import com.elverel.app.api.ApiConfig;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.MemberCenterData;
import com.elverel.app.ui.elverel.activities.ActivityCoupon;
import com.elverel.app.ui.elverel.activities.ActivityLogin;
import com.elverel.app.ui.elverel.activities.ActivityMemberCenter;
import com.elverel.app.ui.elverel.activities.ActivityMemberGetMember;
import com.elverel.app.ui.elverel.activities.ActivityPointQuery;
import com.elverel.app.ui.elverel.activities.ActivitySetting;
import com.elverel.app.ui.elverel.activities.ActivityThirdPartyBind;
import com.elverel.app.viewmodels.MGMViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import common.UserSession;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class InviteAndSettingsTest {
    /**
     * Runs after each test, so saved numbers, a logout or another member's login don't reach the
     * next test.
     */
    @After
    public void freshServer() throws Exception {
        Steps.restartServer();
    }

    @Test
    public void theInviteCodeIsShownCopiedAndSharedWithItsLink() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityMemberGetMember screen = Robolectric.buildActivity(ActivityMemberGetMember.class, new Intent()).setup().get();
        // viewModel holds the screen's view model, which is cast to MGMViewModel; the code is read
        // only after its request has succeeded.
        AppTestSupport.idleUntil(() -> ((MGMViewModel) screen.viewModel.getValue()).mgmCodeStatus.getValue() == RequestStatus.SUCCESSFUL);
        assertEquals("MOVIE8F3K", screen.binding.tvCode.getText().toString());

        screen.binding.copyCodeButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is checked first, and the confirming toast is awaited after it.
        assertEquals("MOVIE8F3K", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitToast("已複製邀請碼");

        screen.binding.shareButton.performClick();
        // The share goes through a chooser, whose intent carries the real share intent under
        // EXTRA_INTENT, as Intent.createChooser builds it.
        Intent share = waitStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text must contain the code and end with the invite link built from ApiConfig.baseUrl
        // and that code.
        assertTrue(text, text.contains("MOVIE8F3K") && text.endsWith(ApiConfig.baseUrl + "invite/MOVIE8F3K"));

        screen.binding.inviteRecordButton.performClick();
        // getLatestDialog returns the last dialog shown; the cast fails if that isn't an
        // AlertDialog.
        AlertDialog record = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(record.isShowing());
    }

    @Test
    public void offlineTheInviteScreenSaysSo() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        AppTestSupport.setWifi(false);
        ActivityMemberGetMember screen = Robolectric.buildActivity(ActivityMemberGetMember.class, new Intent()).setup().get();
        waitToast("目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。");
        screen.binding.copyCodeButton.performClick();
        // Offline, no code ever loads, so the field stays empty and copying doesn't fill it.
        assertEquals("", screen.binding.tvCode.getText().toString());
    }

    /**
     * Needs a logged-in session, because it sends UserSession.getUserToken().
     */
    private static void saveAsiaMiles(String number) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(ApiConfig.baseUrl + "account/asiamiles").post(new FormBody.Builder()
                .add("token", UserSession.getUserToken()).add("asiamiles_no", number).build()).build()).execute().close();
    }

    @Test
    public void settingsFromTheMemberCentreShowTheMemberAsTheyAreNowLogOutAndOpenTheirLinks() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        // The member has saved an Asia Miles number before.
        saveAsiaMiles("1234567890");
        // Built with no intent, as the member centre needs no extras.
        ActivityMemberCenter center = Robolectric.buildActivity(ActivityMemberCenter.class).setup().get();
        AppTestSupport.idleUntil(() -> center.getViewModel().getStatus().getValue() == RequestStatus.SUCCESSFUL);
        center.binding.settingsButton.performClick();
        Intent opened = waitStarted(center);
        // Settings opens with the exact intent the member centre started, so any extras it added
        // reach the screen.
        ActivitySetting screen = Robolectric.buildActivity(ActivitySetting.class, opened).setup().get();
        AppTestSupport.idleUntil(() -> true);
        // The row label joins its fixed title and the member's name with a full-width space.
        assertEquals("會員資料　王小明", screen.binding.memberInfoItem.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.logoutButton.getVisibility());
        assertEquals(View.GONE, screen.binding.loginButton.getVisibility());
        // The update check's answer: no newer version, so nothing is said.
        assertFalse(ShadowToast.showedToast("有新版本可以更新，請至商店更新"));

        screen.binding.privacyPolicyItem.performClick();
        Intent page = waitStarted(screen);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Page links are built from ApiConfig.baseUrl, so they follow whichever server the app is
        // set to.
        assertEquals(ApiConfig.baseUrl + "page/privacy", page.getDataString());

        // The member centre's Asia Miles number goes on to the partner accounts.
        screen.binding.loyaltyCardItem.performClick();
        Intent partners = waitStarted(screen);
        assertEquals(ActivityThirdPartyBind.class.getName(), partners.getComponent().getClassName());
        // The partner screen is handed the number the settings already loaded.
        assertEquals("1234567890", partners.getStringExtra("ASIA_MILES_NUMBER"));
        // A new number saved there: the settings hand it on once the partner screen comes back.
        saveAsiaMiles("5566778899");
        // Plays the partner screen returning RESULT_OK; the settings screen then reloads the
        // member data, and the wait holds until loadingStatus carries the new number.
        shadowOf(screen).receiveResult(partners, Activity.RESULT_OK, null);
        AppTestSupport.idleUntil(() -> "5566778899".equals(((MemberCenterData) screen.getViewModel().loadingStatus.getValue()).getAsiaMilesNo()));
        screen.binding.loyaltyCardItem.performClick();
        // A second click shows that the reloaded number, not the first one, is what gets passed
        // on.
        assertEquals("5566778899", waitStarted(screen).getStringExtra("ASIA_MILES_NUMBER"));

        screen.binding.logoutButton.performClick();
        // Logout finishes in the background; the login row showing up marks the end.
        AppTestSupport.idleUntil(() -> screen.binding.loginButton.getVisibility() == View.VISIBLE);
        // Besides the rows, the shared session is cleared.
        assertFalse(UserSession.isLoggedIn());
        assertEquals(View.GONE, screen.binding.logoutButton.getVisibility());
        assertEquals(View.GONE, screen.binding.memberInfoItem.getVisibility());
        waitToast("已登出");

        // A guest's login row opens the login; another member logged in there, their rows show.
        screen.binding.loginButton.performClick();
        Intent login = waitStarted(screen);
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        // The login happens while the login screen counts as open, and then its RESULT_OK is given
        // back to settings.
        AppTestSupport.login("moviebuddy", "buddy1234");
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
        // The wait ends when the row shows the second member's name, which proves the screen
        // reloaded after the result.
        AppTestSupport.idleUntil(() -> "會員資料　陳小美".equals(screen.binding.memberInfoItem.getText().toString()));
        assertEquals(View.VISIBLE, screen.binding.logoutButton.getVisibility());
    }

    @Test
    public void theMemberCentreOpensTheCouponsThePointsAndTheInvite() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityMemberCenter center = Robolectric.buildActivity(ActivityMemberCenter.class).setup().get();
        center.binding.couponButton.performClick();
        // Each waitStarted takes the next started intent, so the three checks follow the order of
        // the clicks.
        assertEquals(ActivityCoupon.class.getName(), waitStarted(center).getComponent().getClassName());
        center.binding.bonusPointsButton.performClick();
        assertEquals(ActivityPointQuery.class.getName(), waitStarted(center).getComponent().getClassName());
        center.binding.inviteButton.performClick();
        assertEquals(ActivityMemberGetMember.class.getName(), waitStarted(center).getComponent().getClassName());
    }
}
