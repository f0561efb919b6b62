/*
 * Drives the payment web screen with a member's held seats. holdSeats() logs in, opens the seat
 * screen for one seat, confirms it and returns the payment intent. The tests build the payment
 * screen from that intent and fetch its pages from the stub server with Booking.open. Links and
 * redirects go back through follow() to see what the app starts. One test pays through the LINE
 * Pay return; the other covers a refusal, another host, a deep link and a missing intent.
 */
package com.elverel.app.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.api.ApiConfig;
import com.elverel.app.ui.elverel.activities.ActivityPaymentComplete;
import com.elverel.app.ui.elverel.activities.ActivityPaymentError;
import com.elverel.app.ui.elverel.activities.ActivityPaymentWeb;
import com.elverel.app.ui.elverel.activities.ActivitySelectSeat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /** A member's seats held for the session, and the payment page's intent the seat screen starts. */
    private static Intent holdSeats(String sessionId) throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivitySelectSeat seats = Robolectric.buildActivity(ActivitySelectSeat.class, Booking.seats(sessionId, 1)).setup().get();
        AppTestSupport.idleUntil(() -> seats.getViewModel().transaction != null);
        seats.binding.confirmButton.performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        AppTestSupport.idleUntil(() -> shadowOf(seats).peekNextStartedActivity() != null);
        return shadowOf(seats).getNextStartedActivity();
    }

    private static WebView web(Activity payment) {
        return ((ActivityPaymentWeb) payment).binding.webView;
    }

    /** The page follows a link (or is sent to an address): the app's web client decides. */
    private static void follow(Activity payment, String address) {
        // The client's boolean answer is ignored; its decision shows as an activity started or a
        // page loaded in the web view.
        shadowOf(web(payment)).getWebViewClient().shouldOverrideUrlLoading(web(payment), address);
    }

    @Test
    public void linePayReturnsToThePaymentWhichOpensThePaidOrder() throws Exception {
        // The two tests use different session times, 19:30 here and 10:30 in the next, so they
        // hold seats in different sessions.
        ActivityController<ActivityPaymentWeb> controller = Robolectric.buildActivity(ActivityPaymentWeb.class, holdSeats(Booking.sessionId(2, "19:30"))).setup();
        ActivityPaymentWeb payment = controller.get();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(payment).getSettings().getMixedContentMode());
        String page = Booking.open(shadowOf(web(payment)).getLastLoadedUrl());
        // The link sits in an href attribute, so its ampersands arrive as &amp; and are unescaped
        // before use.
        Matcher linePay = Pattern.compile("href=\"(elverel\\.movieorder://linepay/[^\"]+)\"").matcher(page);
        assertTrue(page, linePay.find());

        // LINE Pay hands the member back to the app, whose payment page goes on there.
        follow(payment, linePay.group(1).replace("&amp;", "&"));
        // Following the link makes the app start an activity whose data is that very address.
        Intent back = shadowOf(payment).getNextStartedActivity();
        assertEquals(linePay.group(1).replace("&amp;", "&"), back.getDataString());
        // newIntent delivers the same link back to the running payment screen, as the return from
        // LINE Pay would, and the screen then loads the pay address.
        controller.newIntent(back);
        String pay = shadowOf(web(payment)).getLastLoadedUrl();
        assertTrue(pay, pay.startsWith(ApiConfig.baseUrl + "paymentWeb/pay?"));

        String result = Booking.open(pay);
        // The pay address answers with a redirect, so the result starts with "-> ", and
        // substring(3) below is the bare result address.
        assertTrue(result, result.startsWith("-> " + ApiConfig.baseUrl + "paymentWeb/result?order_id="));
        follow(payment, result.substring(3));
        Intent complete = shadowOf(payment).getNextStartedActivity();
        assertEquals(ActivityPaymentComplete.class.getName(), complete.getComponent().getClassName());
        // The completion screen gets the order id taken from the result address's order_id
        // parameter.
        assertEquals(Uri.parse(result.substring(3)).getQueryParameter("order_id"), complete.getStringExtra("ORDER_ID"));
        assertTrue(payment.isFinishing());
        // The payment screen finishes with RESULT_OK once the completion screen is started.
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());

        ActivityPaymentComplete done = Robolectric.buildActivity(ActivityPaymentComplete.class, complete).setup().get();
        // The summary fills in after a load, so the test waits for the booking code label before
        // it checks the first lines.
        AppTestSupport.idleUntil(() -> done.binding.tvOrderSummary.getText().toString().contains("訂位代號"));
        assertTrue(done.binding.tvOrderSummary.getText().toString().startsWith("星際旅程\n信義影城"));

        // The seats are paid for: a second return to the payment is refused.
        assertTrue(Booking.open(pay).contains("error_msg="));
    }

    @Test
    public void aPaymentRefusedOrReturnedToAnotherHostOpensTheErrorWithItsMessage() throws Exception {
        Intent intent = holdSeats(Booking.sessionId(2, "10:30"));
        // Only the first userToken value is replaced; the payment page then answers with a
        // redirect whose result opens the error screen.
        String address = intent.getStringExtra("LOAD_URL").replaceFirst("userToken=[^&]*", "userToken=nobody");
        ActivityPaymentWeb payment = Robolectric.buildActivity(ActivityPaymentWeb.class, new Intent(intent).putExtra("LOAD_URL", address)).setup().get();
        String result = Booking.open(shadowOf(web(payment)).getLastLoadedUrl());
        follow(payment, result.substring(3));
        Intent error = shadowOf(payment).getNextStartedActivity();
        assertEquals(ActivityPaymentError.class.getName(), error.getComponent().getClassName());
        ActivityPaymentError shown = Robolectric.buildActivity(ActivityPaymentError.class, error).setup().get();
        assertEquals("請先登入會員", shown.binding.txtErrorMessage.getText().toString());
        shown.binding.btnReTicket.performClick();
        assertTrue(shown.isFinishing());

        ActivityController<ActivityPaymentWeb> controller = Robolectric.buildActivity(ActivityPaymentWeb.class, intent).setup();
        String loaded = shadowOf(web(controller.get())).getLastLoadedUrl();
        // The link's target is on a different host from the API's, so the web view keeps its last
        // address and the generic error screen opens instead.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("elverel.movieorder://linepay/http://pay.other.example/paymentWeb/pay?transactionId=T1")));
        assertEquals(loaded, shadowOf(web(controller.get())).getLastLoadedUrl());
        Intent refused = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ActivityPaymentError.class.getName(), refused.getComponent().getClassName());
        assertTrue(refused.getStringExtra("BUNDLE_ERROR_MSG").startsWith("抱歉！發生了系統非預期錯誤"));

        // An address with the deepLink marker opens where it points, not as a page.
        String deepLink = "elverel.movieorder://order?deepLink=1";
        ActivityPaymentWeb linked = Robolectric.buildActivity(ActivityPaymentWeb.class, new Intent(intent).putExtra("LOAD_URL", deepLink)).setup().get();
        assertEquals(deepLink, shadowOf(linked).getNextStartedActivity().getDataString());
        // A deep-link address is handed to an activity as its data and is never loaded.
        assertNull(shadowOf(web(linked)).getLastLoadedUrl());

        // Built without an intent, the screen has no address, so it finishes and shows a toast.
        ActivityPaymentWeb none = Robolectric.buildActivity(ActivityPaymentWeb.class).setup().get();
        assertTrue(none.isFinishing());
        assertEquals("資料錯誤，請稍後再試", ShadowToast.getTextOfLatestToast());
    }
}
