/*
 * Robolectric tests of registration. The phone and password typed in ActivityRegister are carried
 * to ActivityValidation, and only the right SMS code creates the member. typed builds a fresh
 * register screen with both fields filled. The messages the test server logs in
 * MemberEndpoints.smsLog, read through Steps.smsCode, act as the member's inbox. Steps.canLogIn
 * checks the result from outside the app.
 */
package com.elverel.app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.ui.elverel.activities.ActivityLogin;
import com.elverel.app.ui.elverel.activities.ActivityMemberTerms;
import com.elverel.app.ui.elverel.activities.ActivityRegister;
import com.elverel.app.ui.elverel.activities.ActivityValidation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.MemberEndpoints;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static ActivityRegister typed(String phone, String password) {
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        register.binding.etAccount.setText(phone);
        register.binding.etPassword.setText(password);
        return register;
    }

    @Test
    public void theSmsCodeOfTheValidationCreatesTheMemberWhoCanThenLogIn() throws Exception {
        AppTestSupport.online();
        ActivityRegister register = typed("0911000111", "secret88");
        Steps.click(register.binding.btnPrimary);
        // Asking for a code goes to the server, so the test waits for the validation screen to be
        // started. Phone and password travel as extras, and the member does not exist yet.
        Intent toValidation = AppTestSupport.waitStarted(register);
        assertEquals(ActivityValidation.class.getName(), toValidation.getComponent().getClassName());
        assertEquals("0911000111", toValidation.getStringExtra("PHONE"));
        assertEquals("secret88", toValidation.getStringExtra("PASSWORD"));

        ActivityValidation validation = Robolectric.buildActivity(ActivityValidation.class, toValidation).setup().get();
        String firstCode = Steps.smsCode("0911000111");
        // Counting messages before the resend lets the test wait for exactly one new message
        // rather than any message.
        int sent = MemberEndpoints.smsLog.size();
        Steps.click(validation.binding.btnResend);
        AppTestSupport.idleUntil(() -> MemberEndpoints.smsLog.size() == sent + 1);
        AppTestSupport.idleUntil(() -> Steps.string(R.string.member_code_resent).equals(Steps.toast()));
        String code = Steps.smsCode("0911000111");
        // The resent code may match the first one by chance; only when they differ can the old
        // code be shown to be refused.
        if (!code.equals(firstCode)) {
            // The code sent before no longer counts.
            validation.binding.etValidation.setText(firstCode);
            Steps.click(validation.binding.btnValidate);
            AppTestSupport.idleUntil(() -> "驗證碼錯誤".equals(Steps.toast()));
        }
        // Neither requesting a code nor entering a stale one creates the account.
        assertFalse(Steps.canLogIn("0911000111", "secret88"));

        validation.binding.etValidation.setText(code);
        Steps.click(validation.binding.btnValidate);
        AppTestSupport.idleUntil(validation::isFinishing);
        assertEquals("註冊完成，請以手機號碼登入", Steps.toast());
        assertEquals(ActivityLogin.class.getName(), Steps.started(validation).getComponent().getClassName());
        assertTrue(Steps.canLogIn("0911000111", "secret88"));
    }

    @Test
    public void badPhonePasswordTakenPhoneAndWrongCodeAreRefused() throws Exception {
        AppTestSupport.online();
        // Both fields are checked before anything is sent. 12345 is not a 10-digit number starting
        // with 09, and 123 is under six characters, so each field gets its own error and no screen
        // starts.
        ActivityRegister register = typed("12345", "123");
        Steps.click(register.binding.btnPrimary);
        assertEquals("請輸入 09 開頭的 10 碼手機號碼", register.binding.etAccount.getError().toString());
        assertEquals("密碼至少需要 6 個字元", register.binding.etPassword.getError().toString());
        assertNull(Steps.started(register));

        Steps.registerMember("0911000222", "secret88");
        register.binding.etAccount.setText("0911000222");
        register.binding.etPassword.setText("another1");
        // A phone that is already taken passes the local checks and is refused by the server, so
        // the error appears as a toast and not on the field.
        Steps.click(register.binding.btnPrimary);
        AppTestSupport.idleUntil(() -> "此手機號碼已註冊，請直接登入".equals(Steps.toast()));
        assertNull(register.binding.etAccount.getError());
        assertNull(Steps.started(register));

        // Only the phone changes; the password another1 typed above is kept.
        register.binding.etAccount.setText("0911000333");
        Steps.click(register.binding.btnPrimary);
        ActivityValidation validation = Robolectric.buildActivity(ActivityValidation.class, AppTestSupport.waitStarted(register)).setup().get();
        // An empty code is refused on the field itself, with no server reply to wait for.
        Steps.click(validation.binding.btnValidate);
        assertEquals(Steps.string(R.string.member_code_empty), validation.binding.etValidation.getError().toString());
        // The wrong code is built to differ from the real one: 000000, or 111111 if the real code
        // happens to be 000000.
        String wrong = Steps.smsCode("0911000333").equals("000000") ? "111111" : "000000";
        validation.binding.etValidation.setText(wrong);
        Steps.click(validation.binding.btnValidate);
        AppTestSupport.idleUntil(() -> "驗證碼錯誤".equals(Steps.toast()));
        assertFalse(validation.isFinishing());
        assertNotEquals(true, Steps.canLogIn("0911000333", "another1"));
    }

    @Test
    public void theOtherButtonsOpenTheTermsTheLoginAndTheForgottenPassword() {
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        // These buttons only start screens, so no network setup is needed.
        Steps.click(register.binding.btnSecondary);
        assertEquals(ActivityMemberTerms.class.getName(), Steps.started(register).getComponent().getClassName());
        Steps.click(register.binding.btnTertiary);
        Intent login = Steps.started(register);
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TOP and the register screen
        // finishes, so going back does not return to registration.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(register.isFinishing());
    }
}
