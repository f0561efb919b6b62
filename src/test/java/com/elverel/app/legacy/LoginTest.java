/*
 * Runs the legacy login flows against the local server and checks what they leave in
 * ReadStoreManager. The helpers type into the fragment currently in content_frame, so the same
 * steps serve the login activity and the movie shell. Covered are a refused and an accepted
 * password, signing up and then logging in, and the Facebook button. One test also checks place
 * parsing, and another shows that MovieLoginFragment reports a login to a caller's handler.
 */
package com.elverel.app.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.elverel.app.AppTestSupport;
import com.elverel.app.LoginActivityFragment;
import com.elverel.app.MovieLoginFragment;
import com.elverel.app.MovieMainActivityFragment;
import com.elverel.app.R;
import com.elverel.app.utility.ReadStoreManager;
import com.facebook.android.RecentlyPlaceDO;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The same store instance the app writes to, so the login id and name it saved can be read
     * back here.
     */
    private final ReadStoreManager store = ReadStoreManager.getInstance(RuntimeEnvironment.getApplication());

    private static View top(FragmentActivity login) {
        // Looked up afresh on every call because the sign-up form replaces the login form in
        // content_frame and back again.
        return login.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    /** Types into the field, which then has the focus (Robolectric keeps an activity's focus apart). */
    private static void type(FragmentActivity login, int id, String text) {
        EditText field = top(login).findViewById(id);
        field.setText(text);
        // Without setting focus here the field would not count as focused in Robolectric.
        shadowOf(login).setCurrentFocus(field);
    }

    private void logIn(FragmentActivity login, String account, String password) {
        type(login, R.id.etAccount, account);
        type(login, R.id.etPassword, password);
        top(login).findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void wrongPasswordIsRefusedRightOneStoresTheMember() throws Exception {
        AppTestSupport.online();
        LoginActivityFragment login = Robolectric.buildActivity(LoginActivityFragment.class).setup().get();
        logIn(login, "moviefan", "wrong");
        // A wrong password gives an error toast and stores no login id.
        AppTestSupport.idleUntil(() -> "帳號或密碼錯誤".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.getLoginId());

        logIn(login, "moviefan", "movie1234");
        AppTestSupport.idleUntil(() -> store.getLoginId() != null);
        assertEquals("M0001", store.getLoginId());
        assertEquals("王小明", store.getLoginName());
        // A successful login closes the login activity.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aNewMemberSignsUpThenLogsInAndFacebookLogsInThroughTheStandIn() throws Exception {
        AppTestSupport.online();
        LoginActivityFragment login = Robolectric.buildActivity(LoginActivityFragment.class).setup().get();
        top(login).findViewById(R.id.btnAddMember).performClick();
        // The sign-up form has appeared once its confirm button can be found.
        AppTestSupport.idleUntil(() -> top(login).findViewById(R.id.btnConfirm) != null);
        type(login, R.id.etName, "林新人");
        type(login, R.id.etEmail, "newfan@example.com");
        type(login, R.id.etAccount, "newfan");
        type(login, R.id.etPassword, "pass5678");
        type(login, R.id.etConfirmPassword, "pass5678");
        // Ticks the agreement box before confirming.
        top(login).findViewById(R.id.cbAgreeRule).performClick();
        top(login).findViewById(R.id.btnConfirm).performClick();
        AppTestSupport.idleUntil(() -> "註冊成功".equals(ShadowToast.getTextOfLatestToast()));
        // After signing up, the login form is back in content_frame, so logIn can reuse it.
        AppTestSupport.idleUntil(() -> top(login).findViewById(R.id.btnConfirm) == null);

        logIn(login, "newfan", "pass5678");
        AppTestSupport.idleUntil(() -> store.getLoginId() != null);
        assertEquals("林新人", store.getLoginName());

        // Clears the first login so the wait below sees only the Facebook login's result.
        store.removeLoginData();
        // Facebook's login leaves no field in focus.
        LoginActivityFragment again = Robolectric.buildActivity(LoginActivityFragment.class).setup().get();
        // Nothing is typed here; the button alone logs in, as member M0002.
        top(again).findViewById(R.id.btnFbLogin).performClick();
        AppTestSupport.idleUntil(() -> store.getLoginId() != null);
        assertEquals("M0002", store.getLoginId());
    }

    @Test
    public void aFacebookPlaceWithoutALocationIsKeptWithTheOthers() {
        // The first place has no location object at all, the second has one with a city.
        List<RecentlyPlaceDO> places = new RecentlyPlaceDO().convertJSONtoRPDO(
                "{\"data\":[{\"name\":\"信義影城\"},{\"name\":\"西門影城\",\"location\":{\"city\":\"台北市\"}}]}");
        // Both places are kept, and the one without a location gets an empty city rather than
        // null.
        assertEquals(2, places.size());
        assertEquals("", places.get(0).fbPlaceCity);
        assertEquals("台北市", places.get(1).fbPlaceCity);
    }

    @Test
    public void theMovieShellsLoginStoresTheMemberAndTellsItsCaller() throws Exception {
        AppTestSupport.online();
        MovieMainActivityFragment shell = Robolectric.buildActivity(MovieMainActivityFragment.class).setup().get();
        List<Integer> told = new ArrayList<>();
        // Added outside the normal flow, with a handler that records each message's what code.
        MovieLoginFragment movieLogin = new MovieLoginFragment();
        movieLogin.setLoginHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                told.add(msg.what);
            }
        });
        // addToBackStack and commit run asynchronously, hence the wait until the fragment is
        // resumed.
        shell.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, movieLogin).addToBackStack(null).commit();
        AppTestSupport.idleUntil(() -> movieLogin.isResumed());
        // logIn goes through top(), so the added fragment must be the one in content_frame.
        logIn(shell, "moviefan", "movie1234");
        AppTestSupport.idleUntil(() -> told.contains(MovieLoginFragment.MOVIE_MEMBER_LOGIN));
        assertEquals("M0001", store.getLoginId());
    }
}
