/*
 * Robolectric tests drive the seat-selection screen for a booking session. Each test opens the
 * screen through Booking.seats with a session id and ticket count, then waits until the seat table
 * is filled. It then picks or drops seats and confirms. Results are checked through the started
 * activity, the latest toast, or the seats the server reports as taken via Booking.takenSeats.
 * Seats are found by a label string through Booking.seatViews and compared as "row-seat" keys from
 * Booking.key. The tests rely on server state: an existing order for the member, and a seat held
 * first by a second screen on the same session.
 */
package com.elverel.app.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elverel.app.AppTestSupport;
import com.elverel.app.api.ApiConfig;
import com.elverel.app.ui.elverel.activities.ActivityLogin;
import com.elverel.app.ui.elverel.activities.ActivityPaymentWeb;
import com.elverel.app.ui.elverel.activities.ActivitySelectSeat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeatsTest {

    /**
     * Builds and sets up the screen for a session with the given ticket count, and returns only
     * once the seat table has at least one child. Callers can therefore query seat views right
     * away without waiting for the asynchronous load themselves.
     */
    private static ActivitySelectSeat open(String sessionId, int count) throws Exception {
        ActivitySelectSeat screen = Robolectric.buildActivity(ActivitySelectSeat.class, Booking.seats(sessionId, count)).setup().get();
        AppTestSupport.idleUntil(() -> screen.binding.seatTable.getChildCount() > 0);
        return screen;
    }

    /**
     * Turns seat views into their "row-seat" keys, keeping list order. Assertions can then compare
     * against literals such as "4-1".
     */
    private static List<String> keys(List<View> seats) {
        List<String> keys = new ArrayList<>();
        for (View seat : seats) keys.add(Booking.key(seat));
        return keys;
    }

    @Test
    public void theSeatMapOffersSeatsWhichAreHeldForThePaymentAndFreedOnLeaving() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        String session = Booking.sessionId(1, "19:30");
        ActivitySelectSeat screen = open(session, 2);
        // For this session's data the seat table has six children.
        assertEquals(6, screen.binding.seatTable.getChildCount());
        // The member's own order of this session (row 4, seats 5 and 6) is shown sold.
        assertTrue(keys(Booking.seatViews(screen, "已售出的座位")).containsAll(List.of("4-5", "4-6")));
        // The screen preselects as many seats as there are tickets, which here gives two: 4-1 and
        // 4-2.
        List<View> offered = Booking.seatViews(screen, "您選擇的座位");
        assertEquals(List.of("4-1", "4-2"), keys(offered));
        assertTrue(screen.binding.seatBrowser.getBitmap() != null);

        // Another seat instead of the second one offered.
        offered.get(1).performClick();
        // Clicking the second offered seat above deselects it and frees one slot. The eleventh
        // free seat can then be picked without hitting the ticket limit.
        View other = Booking.seatViews(screen, "空位").get(10);
        other.performClick();
        screen.binding.confirmButton.performClick();
        // Confirming holds the seats on the server before navigating, so the test polls until a
        // start is queued instead of reading it at once.
        AppTestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent payment = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPaymentWeb.class.getName(), payment.getComponent().getClassName());
        String url = payment.getStringExtra("LOAD_URL");
        // The payment URL carries the transaction id and the seats as "row排seat號" joined by a
        // comma and followed by '&'. For example, key 4-1 becomes 4排1號 through replace("-", "排") +
        // "號".
        assertTrue(url, url.startsWith(ApiConfig.baseUrl + "paymentWeb?"));
        assertTrue(url, url.contains("transactionId=" + screen.getViewModel().getSeatMap().getTransactionId()));
        assertTrue(url, url.contains("selectedSeats=4排1號," + Booking.key(other).replace("-", "排") + "號&"));
        // Both chosen seats are now taken on the server, so they are held before payment starts.
        assertTrue(Booking.takenSeats(session).containsAll(List.of("4-1", Booking.key(other))));

        // Leaving the seats frees the ones held.
        screen.getOnBackPressedDispatcher().onBackPressed();
        // The back press finishes the screen at once, but the release happens later, so the check
        // on 4-1 is polled. The checked exception from the lookup is rethrown as AssertionError
        // because the polling lambda cannot throw it.
        assertTrue(screen.isFinishing());
        AppTestSupport.idleUntil(() -> {
            try {
                return !Booking.takenSeats(session).contains("4-1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void noMoreSeatsThanTicketsAndAGuestLogsInBeforeTheSeatsAreHeld() throws Exception {
        // A guest: online but not logged in.
        AppTestSupport.online();
        ActivitySelectSeat screen = open(Booking.sessionId(2, "14:00"), 1);
        List<View> free = Booking.seatViews(screen, "空位");
        // With one ticket the one seat is already preselected. Picking another is therefore
        // refused with a toast, and the selection stays at one.
        free.get(0).performClick();
        assertEquals("最多只能選擇 1 個座位", ShadowToast.getTextOfLatestToast());
        assertEquals(1, screen.selectedSeatViews.size());

        // Cancel clears every selected seat.
        screen.binding.cancelButton.performClick();
        assertEquals(0, Booking.seatViews(screen, "您選擇的座位").size());
        // As a guest, confirm starts the login screen without polling, so this start happens
        // synchronously and nothing is marked booked.
        screen.binding.confirmButton.performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        assertFalse(screen.getViewModel().isBooked);
    }

    @Test
    public void aSeatTakenMeanwhileOrAnUnknownSessionIsRefusedWithTheServersWordAndNoNetworkIsSaid() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        String session = Booking.sessionId(0, "10:30");
        ActivitySelectSeat screen = open(session, 1);
        // This is the seat this screen preselected. The second screen on the same session
        // preselects the same one, as checked below.
        View seat = Booking.seatViews(screen, "您選擇的座位").get(0);
        // Another member holds that seat first.
        ActivitySelectSeat other = open(session, 1);
        // The second screen confirms first and holds the seat. Its payment intent is consumed so
        // it is not left queued.
        other.binding.confirmButton.performClick();
        AppTestSupport.idleUntil(() -> shadowOf(other).peekNextStartedActivity() != null);
        shadowOf(other).getNextStartedActivity();
        assertEquals(Booking.key(seat), Booking.key(Booking.seatViews(other, "您選擇的座位").get(0)));

        // The first screen's confirm is now refused with the server's taken-seat message and
        // starts no activity.
        screen.binding.confirmButton.performClick();
        AppTestSupport.idleUntil(() -> "座位已被選走，請重新選位".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // A session id the server doesn't know produces its not-found toast and leaves the table
        // empty.
        ActivitySelectSeat unknown = Robolectric.buildActivity(ActivitySelectSeat.class, Booking.seats("C09-V011-20200101-1000", 1)).setup().get();
        AppTestSupport.idleUntil(() -> "查無此場次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, unknown.binding.seatTable.getChildCount());

        // With Wifi off, opening the screen shows the no-network toast instead of loading seats.
        AppTestSupport.setWifi(false);
        Robolectric.buildActivity(ActivitySelectSeat.class, Booking.seats(session, 1)).setup();
        AppTestSupport.idleUntil(() -> "目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。".equals(ShadowToast.getTextOfLatestToast()));
    }
}
