/*
 * Checks premiere applications. The main test applies for one session that needs a delivery
 * address and one that needs none. It sees each application start the success screen, then finds
 * both in the premiere records, newest first; applied() waits for that success intent and checks
 * it. The other test builds the apply notice directly from a session. It checks the period text
 * for one session kind, the plain kind, and no session at all.
 */
package com.elverel.app.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.data.dataobjects.PremiereOrder;
import com.elverel.app.data.dataobjects.PremiereSession;
import com.elverel.app.ui.elverel.activities.ActivityOrderRecord;
import com.elverel.app.ui.elverel.activities.ActivityPremiere;
import com.elverel.app.ui.elverel.activities.ActivityPremiereApplyNotice;
import com.elverel.app.ui.elverel.activities.ActivityPremiereApplySuccess;
import com.elverel.app.ui.elverel.fragments.PremiereOrderListFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import common.UserSession;

@RunWith(RobolectricTestRunner.class)
public class PremiereTest {

    private static Intent applied(ActivityPremiere screen) throws Exception {
        // Applying reaches the server first, so the test polls with peek, which leaves the intent
        // queued, before taking it.
        AppTestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent success = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPremiereApplySuccess.class.getName(), success.getComponent().getClassName());
        // Both applications must name the member's email on the success screen.
        assertEquals("moviefan@example.com", success.getStringExtra("EMAIL"));
        return success;
    }

    @Test
    public void sessionsAreAppliedForDirectlyOrWithTheDeliveryAndListedInThePremiereRecords() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityPremiere screen = Robolectric.buildActivity(ActivityPremiere.class).setup().get();
        // The movie pager and the selected movie both load asynchronously; the first selection is
        // m003.
        AppTestSupport.idleUntil(() -> screen.getMoviePageAdapter().getItemCount() == 2 && screen.getViewModel().liveSelectedMovie.getValue() != null);
        assertEquals("m003", screen.getViewModel().liveSelectedMovie.getValue().getMovieId());
        assertEquals("山城往事", screen.binding.iInfoBottomSheet.tvMovieTitle.getText().toString());
        assertEquals(2, screen.getSessionListAdapter().getItemCount());

        // No session chosen: the apply sheet offers the sessions open; nothing is sent.
        screen.binding.iInfoBottomSheet.tvApplyButton.performClick();
        // Any state but hidden means the sheet opened, and isApplying staying false shows that no
        // request was sent.
        assertTrue(screen.getApplySheetBehavior().getState() != BottomSheetBehavior.STATE_HIDDEN);
        assertFalse(screen.getViewModel().isApplying);
        // The sheet's list is laid out so its rows have holders to click.
        RecyclerView offered = OrderRecordsTest.laidOut(screen.binding.applySheet.ticketTypeRecyclerView);
        assertEquals(2, offered.getAdapter().getItemCount());

        // The exchange ticket (P01) is sent to the member: the delivery comes first.
        offered.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog delivery = ShadowDialog.getLatestDialog();
        ((EditText) delivery.findViewById(R.id.etName)).setText("王小明");
        delivery.findViewById(R.id.btnConfirm).performClick();
        // With only a name filled in, confirming is refused with a toast.
        assertEquals("請填寫完整的寄送資料", ShadowToast.getTextOfLatestToast());
        ((EditText) delivery.findViewById(R.id.etZip)).setText("110");
        ((EditText) delivery.findViewById(R.id.etAddress)).setText("台北市信義路五段7號");
        ((EditText) delivery.findViewById(R.id.etPhone)).setText("0912345678");
        delivery.findViewById(R.id.btnConfirm).performClick();
        Intent first = applied(screen);
        // The delivery data entered is kept in UserSession, read back here by its zip.
        assertEquals("110", UserSession.getDelivery().getZip());
        // The apply button turns to the applied label for the chosen session.
        assertEquals("已報名", screen.binding.iInfoBottomSheet.tvApplyButton.getText().toString());

        ActivityPremiereApplySuccess success = Robolectric.buildActivity(ActivityPremiereApplySuccess.class, first).setup().get();
        assertEquals("報名編號：" + first.getStringExtra("JOIN_ID"), success.binding.tvJoinId.getText().toString());
        assertEquals("報名結果將寄至 moviefan@example.com", success.binding.tvEmail.getText().toString());

        // The next movie: its garage-play session (P03) is applied for as it is chosen.
        screen.binding.viewPager.setCurrentItem(1, false);
        // The pager moves without smooth scrolling, and the test then waits until the view model
        // has moved to m001.
        AppTestSupport.idleUntil(() -> "m001".equals(screen.getViewModel().liveSelectedMovie.getValue().getMovieId()));
        RecyclerView sessions = OrderRecordsTest.laidOut(screen.binding.iInfoBottomSheet.sessionRecyclerView);
        // Clicking the first session row selects it, and the apply button then sends the
        // application with no delivery dialog.
        sessions.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("P03", screen.getViewModel().liveSelectedSession.getValue().getId());
        screen.binding.iInfoBottomSheet.tvApplyButton.performClick();
        Intent second = applied(screen);

        // Tab 1 of the records is the premiere tab, and its status 0 list holds the applications.
        Intent records = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderRecord.class).putExtra("COUPON_TAB_SELECT_POSITION", 1);
        ActivityOrderRecord record = Robolectric.buildActivity(ActivityOrderRecord.class, records).setup().get();
        PremiereOrderListFragment applications = OrderRecordsTest.list(record, PremiereOrderListFragment.class, 0);
        AppTestSupport.idleUntil(() -> applications.adapter.getItemCount() == 2);
        List<String> joins = new ArrayList<>();
        for (PremiereOrder order : applications.adapter.snapshot().getItems()) joins.add(order.getJoinId());
        // The list runs newest first: the second application's join id comes before the first's.
        assertEquals(List.of(second.getStringExtra("JOIN_ID"), first.getStringExtra("JOIN_ID")), joins);
    }

    @Test
    public void theApplyNoticeShowsTheApplicationPeriodInTheWordsOfTheSessionsKind() {
        // The first time is the one the period text opens with. The expected text formats it with
        // the app's own DateFormatter and the same pattern, so the check holds in any time zone.
        PremiereSession garage = new PremiereSession("P03", 3, "台中影城", 1_765_000_000_000L, 1_765_500_000_000L, 40, "台中市", 0, 0, null, null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPremiereApplyNotice.class).putExtra("SESSION", garage);
        ActivityPremiereApplyNotice notice = Robolectric.buildActivity(ActivityPremiereApplyNotice.class, intent).setup().get();
        String text = notice.binding.applyText.getText().toString();
        assertTrue(text, text.startsWith("車庫放映報名期間（請自備車輛）：" + util.DateFormatter.formatDate(1_765_000_000_000L, "yyyy/MM/dd HH:mm") + " ~ "));

        // With the type cleared, the same session gets the plain period wording.
        garage.setType(null);
        ActivityPremiereApplyNotice normal = Robolectric.buildActivity(ActivityPremiereApplyNotice.class,
                new Intent(intent).putExtra("SESSION", garage)).setup().get();
        assertTrue(normal.binding.applyText.getText().toString().startsWith("報名期間："));
        // Without a session extra, the notice text stays empty.
        ActivityPremiereApplyNotice none = Robolectric.buildActivity(ActivityPremiereApplyNotice.class).setup().get();
        assertEquals("", none.binding.applyText.getText().toString());
    }
}
