/*
 * Drives the member and ticket-record activities under Robolectric against the backend that
 * AppTestSupport.online() switches on, tapping through them as a user would. Each test builds its
 * activity, taps a menu entry, logs in on the login screen that appears, and then walks the
 * screens pushed into the same activity. Screens.waitFor blocks until the expected fragment is on
 * top. The shared ReadStoreManager is read to check which member the login stored. The account
 * test edits the profile, changes the password and then sets it back to its first value.
 */
package com.elverel.app.legacy2;

import static com.elverel.app.legacy2.Screens.confirm;
import static com.elverel.app.legacy2.Screens.dialogAfter;
import static com.elverel.app.legacy2.Screens.row;
import static com.elverel.app.legacy2.Screens.waitFor;
import static com.elverel.app.legacy2.Screens.waitRows;
import static com.elverel.app.AppTestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elverel.app.AppTestSupport;
import com.elverel.app.LoginMainFragment;
import com.elverel.app.MovieCommentFragment;
import com.elverel.app.MovieTicketRecordFragment;
import com.elverel.app.MyElveRelAccountDetailFragment;
import com.elverel.app.MyElveRelAccountModifyFragment;
import com.elverel.app.MyElveRelActivityFragment;
import com.elverel.app.MyElveRelCommentFragment;
import com.elverel.app.MyElveRelMainFragment;
import com.elverel.app.MyElveRelPasswordModifyFragment;
import com.elverel.app.MyRecordActivityFragment;
import com.elverel.app.MyRecordMainFragment;
import com.elverel.app.R;
import com.elverel.app.utility.ReadStoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MemberAndRecordTest {
    /**
     * Read after each login to check which member id and name the screens stored.
     */
    private final ReadStoreManager store = ReadStoreManager.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Reads a TextView child as a String; fails with ClassCastException if the id is not a
     * TextView and with NullPointerException if the parent has no such view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types into the field, which then has the focus. */
    private static void type(FragmentActivity activity, View form, int id, String text) {
        EditText field = form.findViewById(id);
        field.setText(text);
        // setText alone does not move focus, so the shadow is told that this field is the
        // activity's current focus, as it would be after a real tap.
        shadowOf(activity).setCurrentFocus(field);
    }

    /**
     * Taps the password button on the detail view, so the account detail screen must be on top
     * when this is called. The same new value goes into both new-password fields. Nothing waits
     * for the result, so callers follow with waitToast or waitFor.
     */
    private static void changePassword(MyElveRelActivityFragment my, View detail, String from, String to) throws Exception {
        detail.findViewById(R.id.btnModifyPwd).performClick();
        View form = waitFor(my, MyElveRelPasswordModifyFragment.class).getView();
        type(my, form, R.id.etPassword, from);
        type(my, form, R.id.etNewPassword, to);
        type(my, form, R.id.etConfirmPassword, to);
        form.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void memberPagesShowAndChangeTheAccountAndListMyComments() throws Exception {
        // Switched on before the activity is built, so whatever the activity loads during setup
        // already reaches the test backend.
        AppTestSupport.online();
        MyElveRelActivityFragment my = Robolectric.buildActivity(MyElveRelActivityFragment.class).setup().get();
        // Nobody is logged in yet, so the account entry leads to the login screen, which the test
        // waits for before typing.
        waitFor(my, MyElveRelMainFragment.class).getView().findViewById(R.id.tvMyAccount).performClick();
        View login = waitFor(my, LoginMainFragment.class).getView();
        type(my, login, R.id.etAccount, "moviefan");
        type(my, login, R.id.etPassword, "movie1234");
        login.findViewById(R.id.btnLogin).performClick();

        View detail = waitFor(my, MyElveRelAccountDetailFragment.class).getView();
        // The detail fields fill in only after the request returns, so the test polls for the name
        // instead of reading it at once.
        AppTestSupport.idleUntil(() -> "王小明".equals(text(detail, R.id.tvName)));
        assertEquals("M0001", store.getLoginId());
        assertEquals("王小明", store.getLoginName());

        detail.findViewById(R.id.btnModifyAccout).performClick();
        View modify = waitFor(my, MyElveRelAccountModifyFragment.class).getView();
        AppTestSupport.idleUntil(() -> "moviefan".equals(text(modify, R.id.tvAccount)));
        ((EditText) modify.findViewById(R.id.etName)).setText("");
        modify.findViewById(R.id.btnConfirm).performClick();
        waitToast("姓名為必填");
        ((EditText) modify.findViewById(R.id.etName)).setText("王小明");
        ((EditText) modify.findViewById(R.id.etEmail)).setText("xiaoming@example.com");
        modify.findViewById(R.id.rbEmailDisagree).performClick();
        modify.findViewById(R.id.btnConfirm).performClick();
        waitFor(my, MyElveRelAccountDetailFragment.class);
        // detail is the view captured before the modify screen opened, so this passes only if the
        // returning detail screen updates that same view with the saved e-mail.
        AppTestSupport.idleUntil(() -> "xiaoming@example.com".equals(text(detail, R.id.tvEmail)));
        // The "disagree" radio button chosen above must show as 不同意 on the detail screen.
        assertEquals("不同意", text(detail, R.id.tvEpaperAgree));

        detail.findViewById(R.id.btnModifyPwd).performClick();
        View password = waitFor(my, MyElveRelPasswordModifyFragment.class).getView();
        // The password form shows the account that logged in.
        assertEquals("moviefan", text(password, R.id.tvAccount));
        password.findViewById(R.id.btnConfirm).performClick();
        waitToast("舊密碼為必填");
        // A refused attempt leaves the password form on top. It is popped so that the detail
        // screen, whose button changePassword taps, is on top again.
        my.getSupportFragmentManager().popBackStack();
        changePassword(my, detail, "wrong", "movie5678");
        waitToast("舊密碼錯誤");
        my.getSupportFragmentManager().popBackStack();
        // A correct old password returns to the detail screen by itself, so no pop is needed
        // between this change and the next.
        changePassword(my, detail, "movie1234", "movie5678");
        waitFor(my, MyElveRelAccountDetailFragment.class);
        changePassword(my, detail, "movie5678", "movie1234"); // the new one is now the old one
        waitFor(my, MyElveRelAccountDetailFragment.class);

        // Pops the detail screen to get back to the member menu.
        my.getSupportFragmentManager().popBackStack();
        View menu = waitFor(my, MyElveRelMainFragment.class).getView();
        menu.findViewById(R.id.tvMyComment).performClick();
        ListView mine = waitFor(my, MyElveRelCommentFragment.class).getView().findViewById(R.id.lvComment);
        AppTestSupport.idleUntil(() -> mine.getAdapter() != null);
        boolean listed = false;
        // Scans every row because the test does not fix where the comment appears; the |= keeps
        // listed true once any row has both the movie name and the comment text.
        for (int i = 0; i < mine.getAdapter().getCount(); i++) {
            listed |= "星際旅程".equals(text(row(mine, i), R.id.tvName)) && "好看".equals(text(row(mine, i), R.id.tvComment));
        }
        assertTrue(listed);

        // menu is the view captured earlier and is tapped again after the return, so the menu
        // screen must come back with that same view.
        my.getSupportFragmentManager().popBackStack();
        waitFor(my, MyElveRelMainFragment.class);
        // With no active network, the account request fails with the connection toast and the
        // activity stays on the menu.
        Screens.offline();
        menu.findViewById(R.id.tvMyAccount).performClick();
        waitToast("網路連線異常，請稍後再試");
        waitFor(my, MyElveRelMainFragment.class);
    }

    @Test
    public void ticketRecordsListCancelAndLeadToAComment() throws Exception {
        AppTestSupport.online();
        // The controller is kept so that the activity can be recreated at the end.
        ActivityController<MyRecordActivityFragment> controller = Robolectric.buildActivity(MyRecordActivityFragment.class).setup();
        MyRecordActivityFragment records = controller.get();
        waitFor(records, MyRecordMainFragment.class).getView().findViewById(R.id.tvMovieRecord).performClick();
        View login = waitFor(records, LoginMainFragment.class).getView();
        shadowOf(records).setCurrentFocus(login.findViewById(R.id.etAccount));
        // The social login button signs in without typed credentials, as member M0002 rather than
        // the member of the other test.
        login.findViewById(R.id.btnFbLogin).performClick();

        ListView list = waitFor(records, MovieTicketRecordFragment.class).getView().findViewById(R.id.lvTicketRecord);
        assertEquals("M0002", store.getLoginId());
        // Exactly one ticket is expected; waitRows keeps polling until the adapter count is 1.
        waitRows(list, 1);
        View upcoming = row(list, 0);
        assertEquals("未取票", text(upcoming, R.id.tvStatus));
        // The cancel area opens a confirmation dialog, and confirm taps its positive button.
        confirm(dialogAfter(upcoming.findViewById(R.id.rlCancel)));
        waitToast("取消成功");

        // After the cancel, the record menu is on top again, so the record list is opened anew to
        // load the changed data.
        waitFor(records, MyRecordMainFragment.class).getView().findViewById(R.id.tvMovieRecord).performClick();
        MovieTicketRecordFragment again = waitFor(records, MovieTicketRecordFragment.class);
        ListView list2 = again.getView().findViewById(R.id.lvTicketRecord);
        // The adapter can exist before the first row shows the new status, so the poll checks
        // both.
        AppTestSupport.idleUntil(() -> list2.getAdapter() != null && "已取消".equals(text(row(list2, 0), R.id.tvStatus)));
        // A cancelled ticket no longer offers the cancel area.
        assertEquals(View.GONE, row(list2, 0).findViewById(R.id.rlCancel).getVisibility());

        // The old-records button refills the same list with past tickets; a single collected
        // ticket is expected, with a comment entry.
        again.getView().findViewById(R.id.btnOldRecord).performClick();
        waitRows(list2, 1);
        assertEquals("已取票", text(row(list2, 0), R.id.tvStatus));
        row(list2, 0).findViewById(R.id.rlComment).performClick();
        MovieCommentFragment comment = waitFor(records, MovieCommentFragment.class);
        // The comment screen receives the movie id of the ticket as an argument.
        assertEquals("G02", comment.getArguments().getString(MovieCommentFragment.MOVIE_ID));

        // Made again (turned, say), the activity keeps the open screens over its menu.
        controller.recreate();
        // recreate() replaces the activity, so controller.get() is read again. The restored
        // comment screen must still carry its movie id.
        assertEquals("G02", waitFor(controller.get(), MovieCommentFragment.class).getArguments().getString(MovieCommentFragment.MOVIE_ID));
        // Popping once on the new activity shows that the record list under the comment screen
        // survived the recreation.
        controller.get().getSupportFragmentManager().popBackStack();
        waitFor(controller.get(), MovieTicketRecordFragment.class);
    }
}
