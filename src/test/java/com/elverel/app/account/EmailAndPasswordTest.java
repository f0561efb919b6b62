/*
 * Tests the email verification and password change screens against the local server. The login
 * helper posts straight to member/login with OkHttp and skips the app, so its answer shows what
 * the server accepts at that moment. AccountEndpoints.mailbox plays the member's inbox, and a test
 * opens the verification link from it directly. Every test changes server-side data, which is why
 * each one ends with Steps.restartServer.
 */
package com.elverel.app.account;

import static com.elverel.app.AppTestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elverel.app.AppTestSupport;
import com.elverel.app.api.ApiConfig;
import com.elverel.app.ui.elverel.activities.ActivityEditEmail;
import com.elverel.app.ui.elverel.activities.ActivityEditPassword;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.AccountEndpoints;

@RunWith(RobolectricTestRunner.class)
public class EmailAndPasswordTest {
    /**
     * Runs after each test, so a changed password, a verified address or a filled mailbox doesn't
     * carry over into the next test.
     */
    @After
    public void freshServer() throws Exception {
        Steps.restartServer();
    }

    /**
     * Returns the controller rather than the activity, so a test can pause and resume the screen
     * later; the current address goes in as the "EMAIL" extra.
     */
    private static ActivityController<ActivityEditEmail> openEmail(String address) {
        return Robolectric.buildActivity(ActivityEditEmail.class,
                new Intent().putExtra("EMAIL", address)).setup();
    }

    /**
     * Gives 200 when the body contains "access_token" and 401 otherwise, whatever the real HTTP
     * status was; try-with-resources closes the response once the body has been read.
     */
    private static int login(String account, String password) throws Exception {
        Request request = new Request.Builder().url(ApiConfig.baseUrl + "member/login")
                .post(new FormBody.Builder().add("account", account).add("password", password).build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string().contains("access_token") ? 200 : 401;
        }
    }

    @Test
    public void aNewAddressGetsAVerificationMailAndOnceVerifiedTheButtonIsOff() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityController<ActivityEditEmail> controller = openEmail("moviefan@example.com");
        ActivityEditEmail screen = controller.get();
        // The member's address is verified: no mail to send.
        AppTestSupport.idleUntil(() -> Boolean.TRUE.equals(screen.getViewModel().verifyStatus.getValue()));
        // A verified address leaves nothing to send, so the button can't be clicked.
        assertFalse(screen.binding.verifyButton.isClickable());

        screen.binding.emailInput.setText("fan@example.org");
        // Changing the address makes the button clickable again before any request is made.
        assertTrue(screen.binding.verifyButton.isClickable());
        assertEquals("寄出驗證信", screen.binding.verifyButton.getText().toString());
        screen.binding.verifyButton.performClick();
        waitToast("驗證信已寄出，請至信箱點選驗證連結");
        // After a send, the button's label changes to the resend wording.
        assertEquals("重新寄出驗證信", screen.binding.verifyButton.getText().toString());

        // The member opens the link in the mail, and comes back to the screen.
        String link = AccountEndpoints.mailbox.get("fan@example.org");
        assertNotNull(link);
        // Only the GET matters, so the response is closed at once without reading it.
        new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute().close();
        // The screen learns of the verification only when it resumes; pausing and resuming replays
        // that, and without it verifyStatus keeps its old value.
        controller.pause().resume();
        AppTestSupport.idleUntil(() -> Boolean.TRUE.equals(screen.getViewModel().verifyStatus.getValue()));
        assertFalse(screen.binding.verifyButton.isClickable());
        // Index 2 of getCompoundDrawables is the end-side drawable, which is set once the address
        // is verified.
        assertNotNull(screen.binding.emailInput.getCompoundDrawables()[2]);
    }

    @Test
    public void anEmptyOrWrongAddressIsNotSentAndOfflineTheScreenSaysSo() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityEditEmail screen = openEmail("moviefan@example.com").get();
        // A single space counts as an empty address.
        screen.binding.emailInput.setText(" ");
        screen.binding.verifyButton.performClick();
        waitToast("請輸入電子信箱");
        // An address with no dot in its domain gets the format error, not the empty-address
        // message.
        screen.binding.emailInput.setText("fan@example");
        screen.binding.verifyButton.performClick();
        waitToast("電子信箱格式錯誤");
        AppTestSupport.setWifi(false);
        screen.binding.emailInput.setText("fan@example.org");
        screen.binding.verifyButton.performClick();
        waitToast("目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。");
        // None of the three attempts reached the server: no address has a mail.
        assertTrue(AccountEndpoints.mailbox.isEmpty());

        // Opened with no extras at all, the screen says so and closes.
        ActivityEditEmail bare = Robolectric.buildActivity(ActivityEditEmail.class, new Intent()).setup().get();
        // A screen opened without "EMAIL" has to finish at once and show the data-error toast.
        assertTrue(bare.isFinishing());
        assertTrue(ShadowToast.showedToast("資料錯誤，請稍後再試"));
    }

    @Test
    public void theChangedPasswordIsTheOneTheNextLoginTakes() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityEditPassword screen = Robolectric.buildActivity(ActivityEditPassword.class,
                new Intent().putExtra("PHONE", "0912345678")).setup().get();
        screen.binding.currentPasswordInput.setText("movie1234");
        screen.binding.newPasswordInput.setText("popcorn99");
        screen.binding.confirmPasswordInput.setText("popcorn99");
        screen.binding.saveButton.performClick();
        waitToast("密碼已修改");
        assertTrue(screen.isFinishing());
        // Both logins go straight to the server: the old password now fails and the new one works.
        assertEquals(401, login("moviefan", "movie1234"));
        assertEquals(200, login("moviefan", "popcorn99"));
    }

    @Test
    public void aMismatchIsNotSentAndAWrongCurrentPasswordIsRefused() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityEditPassword screen = Robolectric.buildActivity(ActivityEditPassword.class,
                new Intent().putExtra("PHONE", "0912345678")).setup().get();
        // With all three fields empty, the first check fails before anything is compared.
        screen.binding.saveButton.performClick();
        waitToast("請輸入目前密碼與新密碼");
        screen.binding.currentPasswordInput.setText("movie1234");
        screen.binding.newPasswordInput.setText("popcorn99");
        // Confirmation differs from the new password by one digit.
        screen.binding.confirmPasswordInput.setText("popcorn98");
        screen.binding.saveButton.performClick();
        waitToast("兩次輸入的新密碼不一致");
        // Confirmation matches again and only the current password is wrong, so only the server's
        // check can refuse it.
        screen.binding.currentPasswordInput.setText("movie12345");
        screen.binding.confirmPasswordInput.setText("popcorn99");
        screen.binding.saveButton.performClick();
        waitToast("目前密碼錯誤");
        // A refused change keeps the screen open, and the old password still logs in.
        assertFalse(screen.isFinishing());
        assertEquals(200, login("moviefan", "movie1234"));
    }
}
