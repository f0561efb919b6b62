/*
 * Robolectric tests of ActivityLogin: a correct account and password, refused input, and the
 * buttons that open other screens. typed builds a fresh login screen and fills both fields without
 * pressing anything, so each test decides when the login is attempted. Success is checked across
 * UserSession, AppController's token and loginState, and the activity result.
 */
package com.elverel.app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elverel.app.AppController;
import com.elverel.app.AppTestSupport;
import com.elverel.app.ui.elverel.activities.ActivityForgetPassword;
import com.elverel.app.ui.elverel.activities.ActivityLogin;
import com.elverel.app.ui.elverel.activities.ActivityRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.UserSession;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    private static ActivityLogin typed(String account, String password) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.binding.accountInput.setText(account);
        login.binding.passwordInput.setText(password);
        return login;
    }

    @Test
    public void rightPairLogsTheMemberInAndClosesWithItsResult() throws Exception {
        AppTestSupport.online();
        ActivityLogin login = typed("moviefan", "movie1234");
        Steps.click(login.binding.loginButton);
        // The login answer arrives asynchronously, so the test idles until the screen finishes
        // before it checks what was stored.
        AppTestSupport.idleUntil(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("M0001", UserSession.getUserId());
        assertEquals("王小明", UserSession.getNickname());
        assertTrue(AppController.getInstance().getUserToken().length() > 0);
        assertEquals(Boolean.TRUE, AppController.getInstance().loginState.getValue());
        assertNull(login.loadingDialog);
    }

    @Test
    public void emptyFieldWrongPasswordAndNoNetworkKeepTheMemberOut() throws Exception {
        AppTestSupport.online();
        ActivityLogin login = typed("moviefan", "");
        Steps.click(login.binding.loginButton);
        assertEquals("請輸入密碼", Steps.toast());
        // An empty password is caught locally with a toast, and the view model's loginStatus stays
        // unset.
        assertNull(login.getViewModel().loginStatus.getValue());

        login.binding.passwordInput.setText("wrong-password");
        Steps.click(login.binding.loginButton);
        // A wrong password reaches the server, which is why the test waits for its toast instead
        // of reading it at once.
        AppTestSupport.idleUntil(() -> "帳號或密碼錯誤".equals(Steps.toast()));

        // With Wi-Fi off, even the right password fails with the no-network toast. The screen
        // stays open and the member stays logged out.
        AppTestSupport.setWifi(false);
        login.binding.passwordInput.setText("movie1234");
        Steps.click(login.binding.loginButton);
        AppTestSupport.idleUntil(() -> Steps.toast().startsWith("目前無網路服務"));
        assertFalse(login.isFinishing());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void registerAndForgottenPasswordOpenTheirScreens() {
        // These buttons only start other screens, so this test does not set up the network.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        Steps.click(login.binding.registerButton);
        assertEquals(ActivityRegister.class.getName(), Steps.started(login).getComponent().getClassName());
        // Steps.started removes the intent it returns, so this check reads only the start caused
        // by the second click.
        Steps.click(login.binding.forgotPasswordButton);
        assertEquals(ActivityForgetPassword.class.getName(), Steps.started(login).getComponent().getClassName());
    }
}
