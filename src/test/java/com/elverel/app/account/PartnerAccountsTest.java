/*
 * Tests the partner accounts screen together with the screens it starts: saving a loyalty number,
 * binding a partner account through a phone and SMS code, and binding through a partner login page
 * in a WebView. openPartners logs in and waits for both of the screen's loads. The child screens
 * are built from the intents the partner screen started, and giveBack returns their results to it,
 * so the partner screen updates as it would after a real return. AccountEndpoints.smsOutbox
 * supplies the code the server sent, and every test ends with Steps.restartServer.
 */
package com.elverel.app.account;

import static com.elverel.app.AppTestSupport.waitStarted;
import static com.elverel.app.AppTestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.ui.elverel.activities.ActivityEditAsiaMiles;
import com.elverel.app.ui.elverel.activities.ActivityFamilyMartBind;
import com.elverel.app.ui.elverel.activities.ActivityFunNowBind;
import com.elverel.app.ui.elverel.activities.ActivityFunNowValidation;
import com.elverel.app.ui.elverel.activities.ActivityThirdPartyBind;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.AccountEndpoints;

@RunWith(RobolectricTestRunner.class)
public class PartnerAccountsTest {
    @After
    public void freshServer() throws Exception {
        // Runs after each test, so bindings and saved numbers don't reach the next test.
        Steps.restartServer();
    }

    /**
     * Waits for both funNowLiveData and thirdPartyLiveData, because the rows read from both loads;
     * a test that starts earlier could see half the rows still empty.
     */
    private static ActivityThirdPartyBind openPartners() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityThirdPartyBind screen = Robolectric.buildActivity(ActivityThirdPartyBind.class, new Intent()).setup().get();
        AppTestSupport.idleUntil(() -> screen.getViewModel().funNowLiveData.getValue() != null
                && screen.getViewModel().thirdPartyLiveData.getValue() != null);
        return screen;
    }

    /** What the screen started gives back to the one that started it. */
    private static void giveBack(Activity from, ActivityThirdPartyBind to, Intent started) throws InterruptedException {
        // Copies the result code and intent that from recorded, so it must run after from has set
        // its result; started is the intent to launched, which ties the result to its request.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppTestSupport.idleUntil(() -> true);
    }

    @Test
    public void theSavedAsiaMilesNumberGoesBackToThePartnerAccounts() throws Exception {
        ActivityThirdPartyBind partners = openPartners();
        // Before binding, the number row shows the not-bound text.
        assertEquals("尚未綁定", partners.binding.tvAsiaMilesNumber.getText().toString());
        partners.binding.btn1.performClick();
        Intent started = waitStarted(partners);
        ActivityEditAsiaMiles edit = Robolectric.buildActivity(ActivityEditAsiaMiles.class, started).setup().get();

        edit.binding.asiaMilesInput.setText("");
        edit.binding.saveButton.performClick();
        waitToast("請輸入亞洲萬里通會員號碼");
        edit.binding.asiaMilesInput.setText("12345");
        edit.binding.saveButton.performClick();
        // The second message says the number has to be 10 digits, so the short "12345" is refused
        // before any request.
        waitToast("亞洲萬里通會員號碼為 10 位數字");
        edit.binding.asiaMilesInput.setText("1234567890");
        edit.binding.saveButton.performClick();
        // A valid number is saved, and the edit screen closes on its own.
        AppTestSupport.idleUntil(edit::isFinishing);

        giveBack(edit, partners, started);
        assertEquals("1234567890", partners.binding.tvAsiaMilesNumber.getText().toString());
        // Once bound, btn2 takes btn1's place.
        assertEquals(View.VISIBLE, partners.binding.btn2.getVisibility());
        assertEquals(View.GONE, partners.binding.btn1.getVisibility());
    }

    @Test
    public void theSmsCodeFunNowSendsBindsItsAccountAndItsPointsShow() throws Exception {
        ActivityThirdPartyBind partners = openPartners();
        assertEquals("尚未綁定", partners.binding.tvFunNowPoint.getText().toString());
        partners.binding.btn3.performClick();
        Intent bindIntent = waitStarted(partners);
        ActivityFunNowBind bind = Robolectric.buildActivity(ActivityFunNowBind.class, bindIntent).setup().get();
        bind.binding.etPhone.setText("0911000000");
        bind.binding.btnSubmit.performClick();
        // An unregistered phone is refused with a toast, and the screen stays open.
        waitToast("此手機號碼尚未註冊 FunNow 會員");
        // Surrounding spaces are trimmed, so the next screen gets the bare number.
        bind.binding.etPhone.setText(" 0912345678 ");
        bind.binding.btnSubmit.performClick();
        Intent codeIntent = waitStarted(bind);
        assertEquals("0912345678", codeIntent.getStringExtra("PHONE"));

        ActivityFunNowValidation validation = Robolectric.buildActivity(ActivityFunNowValidation.class, codeIntent).setup().get();
        // The number shown keeps its first four and last three digits and hides the rest:
        // 0912345678 becomes 0912***678.
        assertEquals("驗證碼已傳送至 0912***678", validation.binding.tvPhone.getText().toString());
        // Picks a code that surely differs from the one sent: "111111" if the outbox holds
        // "000000", otherwise "000000".
        validation.binding.etCodes.setText("000000".equals(AccountEndpoints.smsOutbox.get("0912345678")) ? "111111" : "000000");
        validation.binding.btnConfirm.performClick();
        waitToast("驗證碼錯誤");
        // The outbox is keyed by phone number and holds the code the server sent.
        validation.binding.etCodes.setText(AccountEndpoints.smsOutbox.get("0912345678"));
        validation.binding.btnConfirm.performClick();
        AppTestSupport.idleUntil(validation::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(validation).getResultCode());

        // The validation's result reaches the partner accounts (the phone step has closed).
        assertTrue(bind.isFinishing());
        // The result is given back against bindIntent, the intent the partner screen started,
        // because the phone step has already finished and the chain reports through that first
        // request.
        giveBack(validation, partners, bindIntent);
        // The row joins the bound phone and its points with a full-width comma.
        AppTestSupport.idleUntil(() -> partners.binding.tvFunNowPoint.getText().toString().equals("0912345678，點數 150"));
        assertEquals(View.VISIBLE, partners.binding.btn4.getVisibility());
    }

    @Test
    public void theCodeScreenTakesAShortPhoneAsItIs() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityFunNowValidation validation = Robolectric.buildActivity(ActivityFunNowValidation.class,
                new Intent().putExtra("PHONE", "0912")).setup().get();
        // A number this short is shown as it is, without masking.
        assertEquals("驗證碼已傳送至 0912", validation.binding.tvPhone.getText().toString());
        validation.binding.btnConfirm.performClick();
        // Confirming with no code is refused before any request.
        waitToast("請輸入驗證碼");
    }

    @Test
    public void theFamilyMartLoginPageBindsTheAccountThatLogsIn() throws Exception {
        ActivityThirdPartyBind partners = openPartners();
        partners.binding.btn5.performClick();
        Intent started = waitStarted(partners);
        ActivityFamilyMartBind page = Robolectric.buildActivity(ActivityFamilyMartBind.class, started).setup().get();
        WebView webView = page.binding.webView;
        String url = shadowOf(webView).getLastLoadedUrl();
        // The page's URL carries a state parameter that ties the partner login to this binding.
        assertTrue(url, url.contains("partner/familymart/login?state="));
        // The WebView has to refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        // What the page's form sends when the member logs in to FamilyMart there.
        OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();
        // Adding 6 skips "state=", and everything after it is taken as the state, so this relies
        // on state being the last parameter.
        String state = url.substring(url.indexOf("state=") + 6);
        // The form posts to the same path without its query string.
        Request login = new Request.Builder().url(url.substring(0, url.indexOf('?')))
                .post(new FormBody.Builder().add("state", state).add("account", "fami0912").add("password", "fami1234").build()).build();
        String done;
        try (okhttp3.Response response = browser.newCall(login).execute()) {
            done = response.header("Location");
        }
        // Hands the redirect target to the page's WebViewClient, as if the WebView were about to
        // load it; the page has to finish on it.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, done);
        assertTrue(page.isFinishing());

        giveBack(page, partners, started);
        // Once the result is back, the row shows the partner account and its points.
        AppTestSupport.idleUntil(() -> partners.binding.tvFamilyMartPoint.getText().toString().equals("fami0912，點數 320"));
        assertEquals(View.VISIBLE, partners.binding.btn6.getVisibility());
    }

    @Test
    public void offlineThePartnerAccountsSaySo() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        AppTestSupport.setWifi(false);
        // No reference is kept, because only the offline toast is checked.
        Robolectric.buildActivity(ActivityThirdPartyBind.class, new Intent()).setup();
        waitToast("目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。");
    }
}
