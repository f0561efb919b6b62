/*
 * Exercises the search and booking flow of the main movie activity against the test backend:
 * searching by area or by cinema, the advanced filter on the results, picking seats, logging in,
 * and a payment page fetched over HTTP. The search forms live in a child fragment at
 * R.id.rlSearchRule, read through rule(), while the main screens are read through Screens.top.
 * Seats are checked through the BookingStartTrans that the seat screen gets as an argument, not
 * through the drawn table. For the payment step, the test fetches the web view's last URL itself
 * and hands the Location header to the web view client.
 */
package com.elverel.app.legacy2;

import static com.elverel.app.legacy2.Screens.choose;
import static com.elverel.app.legacy2.Screens.confirm;
import static com.elverel.app.legacy2.Screens.dialogAfter;
import static com.elverel.app.legacy2.Screens.row;
import static com.elverel.app.legacy2.Screens.waitFor;
import static com.elverel.app.legacy2.Screens.waitRows;
import static com.elverel.app.AppTestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.webkit.WebView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.GlobalParams;
import com.elverel.app.MovieBookingErrorFragment;
import com.elverel.app.MovieBookingSuccessFragment;
import com.elverel.app.MovieLoginFragment;
import com.elverel.app.MovieMainActivityFragment;
import com.elverel.app.MovieMainSearchAdvance;
import com.elverel.app.MovieMainSearchFragment;
import com.elverel.app.MovieSearchResultFragment;
import com.elverel.app.MovieSelectSeat;
import com.elverel.app.MovieWebViewFragment;
import com.elverel.app.R;
import com.elverel.app.utility.WebServiceDO.BookingStartTrans;
import com.elverel.app.utility.WebServiceDO.BookingStartTrans.SeatDataDO.SeatDO;
import com.facebook.android.Facebook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchAndBookTest {

    private static MovieMainActivityFragment openSearch() throws Exception {
        AppTestSupport.online();
        MovieMainActivityFragment main = Robolectric.buildActivity(MovieMainActivityFragment.class).setup().get();
        // Setup counts as done once the search form fragment has a view, so callers can use
        // rule(main) at once.
        AppTestSupport.idleUntil(() -> rule(main) != null);
        return main;
    }

    /** The search form in the search screen's rule area (by area or by cinema). */
    private static View rule(MovieMainActivityFragment main) {
        // Null both before the child fragment is attached and while it has no view yet.
        androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.rlSearchRule);
        return f == null ? null : f.getView();
    }

    /** Cinema search: cinema, movie, date, session and people picked by index, then search. */
    private static MovieSelectSeat bookByCinema(MovieMainActivityFragment main, int cinema, int movie, int date, int session) throws Exception {
        Screens.top(main).getView().findViewById(R.id.btnByCinemaSearch).performClick();
        // The wait looks for the cinema field because that is what tells the cinema form apart
        // from the area form it replaces.
        AppTestSupport.idleUntil(() -> rule(main) != null && rule(main).findViewById(R.id.rlSelectCinema) != null);
        View form = rule(main);
        // Picks are made in order, since each list needs the choice before it; for example,
        // opening dates before a cinema only gives a toast. People index 1 is always picked.
        choose(form.findViewById(R.id.rlSelectCinema), cinema);
        choose(form.findViewById(R.id.rlSelectMovie), movie);
        choose(form.findViewById(R.id.rlSelectDate), date);
        choose(form.findViewById(R.id.rlSelectSession), session);
        choose(form.findViewById(R.id.rlSelectPeople), 1);
        // The same button id is tapped again, this time inside the cinema form, to run the search.
        form.findViewById(R.id.btnByCinemaSearch).performClick();
        return waitFor(main, MovieSelectSeat.class);
    }

    private static List<SeatDO> seatsWithStatus(MovieSelectSeat seats, int status) {
        BookingStartTrans trans = (BookingStartTrans) seats.getArguments().getSerializable(MovieSelectSeat.BUNDLE_MOVIE_BOOKING_START_TRANS);
        List<SeatDO> found = new ArrayList<>();
        // Walks every row of the seat grid and keeps the seats whose status equals the given code,
        // in row order.
        for (List<SeatDO> r : trans.seatData.seats) for (SeatDO s : r) if (s.status == status) found.add(s);
        return found;
    }

    /** The seat's block in the seat table (its tag ends with "row-number"). */
    private static View seatView(MovieSelectSeat seats, SeatDO seat) {
        LinearLayout table = seats.getView().findViewById(R.id.llSeatTable);
        for (int i = 0; i < table.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) table.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                Object tag = row.getChildAt(j).getTag();
                // The leading ';' keeps the match exact. For row id 3 and seat 7 the suffix is
                // ";3-7", which a tag ending "13-7" cannot match. Returns null when no block
                // matches.
                if (tag != null && tag.toString().endsWith(";" + seat.gridSeatRowId + "-" + seat.gridSeatNum)) return row.getChildAt(j);
            }
        }
        return null;
    }

    /** What the payment page answers: the app:// address the web view is sent to. */
    private static String payAt(MovieMainActivityFragment main, int loads) throws Exception {
        // Each pass requests the web view's last loaded URL without following redirects and keeps
        // the Location header. With loads 2, the same page is requested twice and only the second
        // answer is kept. That target is then given to shouldOverrideUrlLoading as if the web view
        // had been redirected there.
        MovieWebViewFragment pay = waitFor(main, MovieWebViewFragment.class);
        WebView web = pay.getView().findViewById(R.id.wvWeb);
        String target = null;
        for (int i = 0; i < loads; i++) {
            HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
            page.setInstanceFollowRedirects(false);
            target = page.getHeaderField("Location");
        }
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, target);
        return target;
    }

    @Test
    public void searchByAreaOffersTheWholeDayTakesTheAdvancedChoiceAndStartsABooking() throws Exception {
        MovieMainActivityFragment main = openSearch();
        View form = rule(main);
        // Without an area, both searching and opening the movie list give the pick-an-area-first
        // toast.
        form.findViewById(R.id.btnByLocationSearch).performClick();
        waitToast("請先選擇地區");
        form.findViewById(R.id.rlSelectMovie).performClick();
        waitToast("請先選擇地區");

        assertEquals("台北市", choose(form.findViewById(R.id.rlSelectLocation), 0)[0]);
        assertEquals("星際旅程", choose(form.findViewById(R.id.rlSelectMovie), 0)[0]);
        choose(form.findViewById(R.id.rlSelectDate), 1);
        choose(form.findViewById(R.id.rlSelectPeople), 1);
        // The start index is looked up in the app's own time list, so the test does not depend on
        // where 21:30 sits in it.
        choose(form.findViewById(R.id.rlSelectTimeStart), GlobalParams.SeletTimeArray.indexOf("21:30"));
        assertEquals("22:00", choose(form.findViewById(R.id.rlSelectTimeEnd), 0)[0]);

        // Nothing starts between 21:30 and 22:00: the whole day is offered and searched.
        confirm(dialogAfter(form.findViewById(R.id.btnByLocationSearch)));
        MovieSearchResultFragment result = waitFor(main, MovieSearchResultFragment.class);
        ListView sessions = result.getView().findViewById(R.id.lvMovieSessionResult);
        // The whole day has eight sessions.
        waitRows(sessions, 8);

        result.getView().findViewById(R.id.btnAdvanceSearch).performClick();
        MovieMainSearchAdvance advance = waitFor(main, MovieMainSearchAdvance.class);
        // Order option 3 together with the checkbox narrows the list to two sessions.
        choose(advance.getView().findViewById(R.id.tvByOrder), 3);
        advance.getView().findViewById(R.id.cbCheck).performClick();
        advance.getView().findViewById(R.id.btnSearch).performClick();
        waitFor(main, MovieSearchResultFragment.class);
        // sessions is the list view captured before the advanced screen opened, so this passes
        // only if the result screen comes back with that same view.
        waitRows(sessions, 2);
        View first = row(sessions, 0);
        assertEquals("12:00", ((TextView) first.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("優惠券", ((TextView) first.findViewById(R.id.tvAction)).getText().toString());

        first.performClick();
        MovieSelectSeat seats = waitFor(main, MovieSelectSeat.class);
        // People index 1 gives a seat limit of 2, and the seat data already holds two seats with
        // status 5.
        assertEquals(2, seats.getArguments().getInt(MovieSelectSeat.BUNDLE_SEAT_LIMIT));
        assertEquals(2, seatsWithStatus(seats, 5).size());
    }

    @Test
    public void searchByCinemaOpensTheSeatsOfTheChosenSession() throws Exception {
        MovieMainActivityFragment main = openSearch();
        Screens.top(main).getView().findViewById(R.id.btnByCinemaSearch).performClick();
        // Unlike bookByCinema, this wait assumes the rule form is already there, which openSearch
        // ensured.
        AppTestSupport.idleUntil(() -> rule(main).findViewById(R.id.rlSelectCinema) != null);
        // A date before any cinema is refused with the pick-a-cinema-first toast.
        rule(main).findViewById(R.id.rlSelectDate).performClick();
        waitToast("請先選擇戲院");

        // Cinema 1, movie 1, date 1 and the first session give a six-row seat table for cinema
        // C02.
        MovieSelectSeat seats = bookByCinema(main, 1, 1, 1, 0);
        LinearLayout table = seats.getView().findViewById(R.id.llSeatTable);
        assertEquals(6, table.getChildCount());
        assertEquals(2, seatsWithStatus(seats, 5).size());
        assertEquals("C02", seats.getArguments().getString(MovieSelectSeat.BUNDLE_CINEMA_ID));
        assertTrue(((ImageView) seats.getView().findViewById(R.id.ivSeatControl)).getDrawable() != null);

        // With no network, opening the cinema list fails with the connection toast.
        Screens.offline();
        rule(main).findViewById(R.id.rlSelectCinema).performClick();
        waitToast("網路連線異常，請稍後再試");
    }

    @Test
    public void bookedSeatsAreTakenForTheNextBookingAndChangeFreesHeldSeats() throws Exception {
        MovieMainActivityFragment main = openSearch();
        MovieSelectSeat seats = bookByCinema(main, 2, 0, 1, 0);
        // 台中影城 lists a row's seats in order: they stand side by side, the blanks after them.
        LinearLayout firstRow = (LinearLayout) ((LinearLayout) seats.getView().findViewById(R.id.llSeatTable)).getChildAt(0);
        BookingStartTrans trans = (BookingStartTrans) seats.getArguments().getSerializable(MovieSelectSeat.BUNDLE_MOVIE_BOOKING_START_TRANS);
        // Only the first row is checked: each index below that row's seat count must hold a tagged
        // seat block.
        for (int j = 0; j < trans.seatData.seats.get(0).size(); j++) assertNotNull(firstRow.getChildAt(j).getTag());
        List<SeatDO> chosen = seatsWithStatus(seats, 5);
        // The first seat with status 0 is the one tapped below.
        SeatDO free = seatsWithStatus(seats, 0).get(0);
        // Tapping it while two seats are already marked only brings the hint toast.
        seatView(seats, free).performClick();
        waitToast("如不喜歡預設的紅色座位，請將他點成灰色後，再點選您喜歡的空位即可。");
        // Unmarking the second status-5 seat frees one place, so the next tap on the free seat
        // marks it. chosen then lists the two seats sent for booking.
        seatView(seats, chosen.remove(1)).performClick();
        seatView(seats, free).performClick();
        chosen.add(free);
        seats.getView().findViewById(R.id.btnOK).performClick();

        // Not logged in: the login screen comes first, then the payment page.
        MovieLoginFragment login = waitFor(main, MovieLoginFragment.class);
        ((EditText) login.getView().findViewById(R.id.etAccount)).setText("moviefan");
        ((EditText) login.getView().findViewById(R.id.etPassword)).setText("movie1234");
        login.getView().findViewById(R.id.btnLogin).performClick();
        assertTrue(payAt(main, 1).matches("app://O\\d+"));

        MovieBookingSuccessFragment done = waitFor(main, MovieBookingSuccessFragment.class);
        View page = done.getView();
        // The success page fills in after its request, so the test waits for a status before
        // reading the other fields.
        AppTestSupport.idleUntil(() -> ((TextView) page.findViewById(R.id.tvStatus)).getText().length() > 0);
        assertEquals("台中影城", ((TextView) page.findViewById(R.id.tvTheater)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.tvCount)).getText().toString());
        assertEquals("未取票", ((TextView) page.findViewById(R.id.tvStatus)).getText().toString());
        ((RatingBar) page.findViewById(R.id.rbShare)).setRating(3);
        page.findViewById(R.id.ivShare).performClick();
        waitToast("分享完成");
        assertTrue(Facebook.lastDialogParameters.getString("description").endsWith("》評了 ★★★"));

        // The same session again: the seats just bought are taken.
        main.mMovieMenuHandler.sendEmptyMessage(1);
        AppTestSupport.idleUntil(() -> rule(main) != null);
        MovieSelectSeat again = bookByCinema(main, 2, 0, 1, 0);
        for (SeatDO sold : chosen) {
            boolean taken = false;
            // Each seat booked before must now be in the status-1 list, matched by row id and seat
            // number.
            for (SeatDO s : seatsWithStatus(again, 1)) taken |= s.gridSeatRowId == sold.gridSeatRowId && s.gridSeatNum == sold.gridSeatNum;
            assertTrue(taken);
        }

        // Seats held for the payment are freed by "change".
        List<SeatDO> held = seatsWithStatus(again, 5);
        again.getView().findViewById(R.id.btnOK).performClick();
        waitFor(main, MovieWebViewFragment.class);
        main.getSupportFragmentManager().popBackStack();
        // Change returns to the search screen, and the third booking of the same session must
        // offer the held seat again, compared by seat number only.
        waitFor(main, MovieSelectSeat.class).getView().findViewById(R.id.btnChange).performClick();
        waitFor(main, MovieMainSearchFragment.class);
        MovieSelectSeat third = bookByCinema(main, 2, 0, 1, 0);
        assertEquals(held.get(0).gridSeatNum, seatsWithStatus(third, 5).get(0).gridSeatNum);

        // A payment page loaded again after paying answers app://error.
        third.getView().findViewById(R.id.btnOK).performClick();
        assertEquals("app://error", payAt(main, 2));
        waitFor(main, MovieBookingErrorFragment.class).getView().findViewById(R.id.btnReorder).performClick();
        waitFor(main, MovieMainSearchFragment.class);
    }
}
