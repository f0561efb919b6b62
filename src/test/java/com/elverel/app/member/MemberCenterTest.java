/*
 * Robolectric tests of ActivityMemberCenter: a logged-in member's data, banners and orders with
 * the buttons that leave the screen, a guest and an offline start, and the Compose terms screen.
 * The member test waits until the view model's status is SUCCESSFUL, because every text and
 * adapter count checked afterwards comes from that load. Logout is checked last, because it clears
 * the session that the earlier checks read.
 */
package com.elverel.app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elverel.app.AppController;
import com.elverel.app.AppTestSupport;
import com.elverel.app.ComposeScreen;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.ui.elverel.activities.ActivityMemberCenter;
import com.elverel.app.ui.elverel.activities.ActivityMemberTerms;
import com.elverel.app.ui.elverel.activities.ActivityNormalOrderDetail;
import com.elverel.app.ui.elverel.activities.ActivityProfileSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {
    @Test
    public void showsTheMembersDataBannersAndOrdersAndItsButtonsWork() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityMemberCenter center = Robolectric.buildActivity(ActivityMemberCenter.class).setup().get();
        AppTestSupport.idleUntil(() -> center.getViewModel().getStatus().getValue() == RequestStatus.SUCCESSFUL);

        assertEquals("王小明", center.binding.tvName.getText().toString());
        // The points text, the coupon count, the two banners and the single order all come from
        // moviefan's data on the test server.
        assertEquals("紅利點數：1280 點", center.binding.tvPoints.getText().toString());
        assertEquals("我的優惠券（2）", center.binding.couponButton.getText().toString());
        assertEquals(2, center.bannerAdapter.getItemCount());
        assertEquals(1, center.orderAdapter.getItemCount());
        assertEquals(View.GONE, center.binding.noOrder.getVisibility());

        Steps.click(center.binding.profileButton);
        Intent profile = Steps.started(center);
        assertEquals(ActivityProfileSetting.class.getName(), profile.getComponent().getClassName());
        // This flag tells the profile screen it was opened from here; the step-mode editor in
        // member ProfileTest carries the same extra onward.
        assertTrue(profile.getBooleanExtra("IS_FROM_MEMBER_CENTER", false));
        Steps.click(center.binding.termsButton);
        assertEquals(ActivityMemberTerms.class.getName(), Steps.started(center).getComponent().getClassName());
        // The RecyclerView has no child views to click until it is measured and laid out; 480 by
        // 200 pixels leaves room for the single order row.
        center.binding.orderList.measure(0, 0);
        center.binding.orderList.layout(0, 0, 480, 200);
        Steps.click(center.binding.orderList.getChildAt(0));
        Intent order = Steps.started(center);
        assertEquals(ActivityNormalOrderDetail.class.getName(), order.getComponent().getClassName());
        // The ORDER_ID extra is compared with the item the adapter reported as clicked, which ties
        // the started screen to the tapped row.
        assertEquals(center.orderAdapter.itemClicked.getValue().getId(), order.getStringExtra("ORDER_ID"));

        Steps.click(center.binding.logoutButton);
        assertTrue(center.isFinishing());
        assertFalse(UserSession.isLoggedIn());
        assertEquals("", UserSession.getUserId());
        assertEquals(Boolean.FALSE, AppController.getInstance().loginState.getValue());
    }

    @Test
    public void aGuestIsToldToLogInAndNothingReloadsOffline() throws Exception {
        AppTestSupport.online();
        ActivityMemberCenter guest = Robolectric.buildActivity(ActivityMemberCenter.class).setup().get();
        // A guest gets no data: the load ends in ERROR, with a toast asking the user to log in.
        AppTestSupport.idleUntil(() -> "請先登入會員".equals(Steps.toast()));
        assertEquals(RequestStatus.ERROR, guest.getViewModel().getStatus().getValue());

        AppTestSupport.setWifi(false);
        // Offline, both status and memberStatus stay null rather than ERROR, even after the looper
        // is idled, so no load was reported.
        ActivityMemberCenter offline = Robolectric.buildActivity(ActivityMemberCenter.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(offline.getViewModel().getStatus().getValue());
        assertNull(offline.getViewModel().memberStatus.getValue());
    }

    @Test
    public void theTermsScreenShowsTheTerms() {
        ActivityMemberTerms terms = Robolectric.buildActivity(ActivityMemberTerms.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected newline between the heading and the first section shows how
        // ComposeScreen.texts separates the screen's texts.
        String texts = ComposeScreen.texts(terms);
        // Passing texts as the assertion message prints the whole screen text if the check fails.
        assertTrue(texts, texts.startsWith("會員條款\n一、會員資格"));
        assertTrue(texts.contains("六、條款修改"));
    }
}
