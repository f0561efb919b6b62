/*
 * Robolectric tests of the password reset. The phone is entered in ActivityForgetPassword, the new
 * password in ActivityResetPassword, and the SMS code in ActivityValidation. Each screen is built
 * by hand from the intent the previous screen started, because Robolectric only records started
 * activities and does not launch them. The result is checked on the server through Steps.canLogIn,
 * outside the app's own state.
 */
package com.elverel.app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.ui.elverel.activities.ActivityForgetPassword;
import com.elverel.app.ui.elverel.activities.ActivityResetPassword;
import com.elverel.app.ui.elverel.activities.ActivityValidation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    @Test
    public void theNewPasswordConfirmedByTheSmsCodeReplacesTheOldOne() throws Exception {
        AppTestSupport.online();
        // The member has to exist before a reset, so it is registered directly on the server; its
        // old password is later shown to stop working.
        Steps.registerMember("0922000111", "oldpass1");
        ActivityForgetPassword forget = Robolectric.buildActivity(ActivityForgetPassword.class).setup().get();
        forget.binding.etPhone.setText("0922000111");
        Steps.click(forget.binding.btnSubmit);
        // Looking up the phone needs a server reply, so this waits for the started intent instead
        // of reading it at once. The next screen learns the phone only through the PHONE extra.
        Intent toReset = AppTestSupport.waitStarted(forget);
        assertEquals(ActivityResetPassword.class.getName(), toReset.getComponent().getClassName());
        assertEquals("0922000111", toReset.getStringExtra("PHONE"));

        ActivityResetPassword reset = Robolectric.buildActivity(ActivityResetPassword.class, toReset).setup().get();
        reset.binding.etPassword.setText("newpass2");
        Steps.click(reset.binding.btnPrimary);
        // Read straight after the click with no wait, unlike the phone lookup above.
        Intent toValidation = Steps.started(reset);
        assertEquals(ActivityValidation.class.getName(), toValidation.getComponent().getClassName());

        ActivityValidation validation = Robolectric.buildActivity(ActivityValidation.class, toValidation).setup().get();
        // The code is taken from the message the test server recorded for this phone, so it always
        // matches whatever the server generated.
        validation.binding.etValidation.setText(Steps.smsCode("0922000111"));
        Steps.click(validation.binding.btnValidate);
        AppTestSupport.idleUntil(validation::isFinishing);
        assertEquals("密碼已更新，請以新密碼登入", Steps.toast());
        assertFalse(Steps.canLogIn("0922000111", "oldpass1"));
        assertTrue(Steps.canLogIn("0922000111", "newpass2"));
    }

    @Test
    public void emptyOrUnknownPhoneShortPasswordAndMissingExtrasAreRefused() throws Exception {
        AppTestSupport.online();
        ActivityForgetPassword forget = Robolectric.buildActivity(ActivityForgetPassword.class).setup().get();
        // An empty phone is refused on the spot with a toast.
        Steps.click(forget.binding.btnSubmit);
        assertEquals("請輸入手機號碼", Steps.toast());
        forget.binding.etPhone.setText("0922999999");
        Steps.click(forget.binding.btnSubmit);
        // An unknown phone needs the server's answer, so the test idles until its toast appears,
        // and no screen is started.
        AppTestSupport.idleUntil(() -> "查無此手機號碼的會員".equals(Steps.toast()));
        assertNull(Steps.started(forget));

        ActivityResetPassword reset = Robolectric.buildActivity(ActivityResetPassword.class,
                new Intent().putExtra("PHONE", "0922999999")).setup().get();
        // Three characters is too short: the field shows the new-password hint as its error, and
        // validation never opens.
        reset.binding.etPassword.setText("123");
        Steps.click(reset.binding.btnPrimary);
        assertEquals(Steps.string(R.string.member_new_password_hint), reset.binding.etPassword.getError().toString());
        assertNull(Steps.started(reset));

        // Without a PHONE extra, the reset screen finishes straight away with the data-error
        // toast.
        ActivityResetPassword noExtras = Robolectric.buildActivity(ActivityResetPassword.class).setup().get();
        assertTrue(noExtras.isFinishing());
        assertEquals(Steps.string(R.string.data_error), Steps.toast());
    }
}
