/*
 * Checks every row of MovieMainActivityFragment's side menu against the local server. row() opens
 * the menu with the home icon, or leaves it open, and scrolls through it to find a labelled row.
 * tapMenu() clicks that row and waits for the menu to close. Each row then either swaps the
 * fragment in content_frame, which content() reads, or starts an activity, which opened() pops.
 * Login state is written straight into ReadStoreManager to reach the member's rows.
 */
package com.elverel.app.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.LoginActivityFragment;
import com.elverel.app.MovieMainActivityFragment;
import com.elverel.app.MovieMainSearchFragment;
import com.elverel.app.MovieTrailerFragment;
import com.elverel.app.MyElveRelActivityFragment;
import com.elverel.app.MyRecordActivityFragment;
import com.elverel.app.R;
import com.elverel.app.WebviewActivity;
import com.elverel.app.utility.ReadStoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MovieShellTest {
    /**
     * Set by the test before any helper runs; every helper reads it.
     */
    private MovieMainActivityFragment shell;

    /** Opens the side menu with the home icon and finds the row that reads the label. */
    private View row(String label) throws Exception {
        // Opens the menu only when it's closed, so row() may be called with the menu already open.
        if (!shell.findViewById(android.R.id.list).isShown()) {
            shell.getActionBar().getCustomView().findViewById(R.id.ivHome).performClick();
        }
        ListView menu = shell.findViewById(android.R.id.list);
        // Three passes: as laid out, scrolled to the end, then scrolled to the top, because a
        // ListView only has child views for the rows on screen.
        for (int pass = 0; pass < 3; pass++) {
            AppTestSupport.idleUntil(() -> menu.getChildCount() > 0);
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (((TextView) menu.getChildAt(i).findViewById(R.id.row_title)).getText().toString().equals(label)) {
                    return menu.getChildAt(i);
                }
            }
            menu.setSelection(pass == 0 ? menu.getCount() - 1 : 0); // rows past the fold
        }
        throw new AssertionError("no menu row " + label);
    }

    private void tapMenu(String label) throws Exception {
        row(label).performClick();
        AppTestSupport.idleUntil(() -> !shell.findViewById(android.R.id.list).isShown());
    }

    private Class<?> content() {
        return shell.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass();
    }

    private String opened() {
        return shadowOf(shell).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachSideMenuRowDoesWhatItsHandlerSays() throws Exception {
        AppTestSupport.online();
        ReadStoreManager store = ReadStoreManager.getInstance(RuntimeEnvironment.getApplication());
        ActivityController<MovieMainActivityFragment> controller = Robolectric.buildActivity(MovieMainActivityFragment.class).setup();
        shell = controller.get();
        // The shell starts on the ticket search fragment.
        AppTestSupport.idleUntil(() -> content() == MovieMainSearchFragment.class);

        tapMenu("看電影預告");
        AppTestSupport.idleUntil(() -> content() == MovieTrailerFragment.class);
        tapMenu("電影訂票首頁");
        AppTestSupport.idleUntil(() -> content() == MovieMainSearchFragment.class);
        tapMenu("訂購記錄");
        // Rows that start an activity leave the content fragment as it was.
        assertEquals(MyRecordActivityFragment.class.getName(), opened());
        tapMenu("我的EZ訂");
        assertEquals(MyElveRelActivityFragment.class.getName(), opened());
        tapMenu("客服中心");
        Intent page = shadowOf(shell).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("LOAD_URL").contains("ms.do"));
        tapMenu("關於EZ訂");
        assertTrue(shadowOf(shell).getNextStartedActivity().getStringExtra("LOAD_URL").contains("about_us"));
        tapMenu("登入");
        assertEquals(LoginActivityFragment.class.getName(), opened());

        // Back from logging in, the menu greets the member and its last row logs out.
        store.addLoginId("M0001");
        store.addLoginName("王小明");
        controller.pause().resume();
        row("王小明 會員，您好！");
        // The greeting drawn on a recycled row (here the trailers') opens nothing.
        ListView menu = shell.findViewById(android.R.id.list);
        // getView draws row 0, the greeting, into the trailers row's view passed as its recycled
        // view; tapping the result must not switch to the trailers.
        menu.getAdapter().getView(0, row("看電影預告"), menu).performClick();
        AppTestSupport.idleUntil(() -> true);
        assertEquals(MovieMainSearchFragment.class, content());
        // Logging out clears the stored login id.
        tapMenu("登出");
        assertNull(store.getLoginId());
        // The home row finishes the shell to go back to the app's home.
        tapMenu("EZ訂首頁");
        assertTrue(shell.isFinishing());
    }
}
