/*
 * Static helpers shared by the legacy screen tests: they find the fragment in the content frame,
 * wait for a screen class, drive pick lists and dialogs, build list rows and cut the network.
 * Every wait is an AppTestSupport.idleUntil call with a condition. Where only the pending work has
 * to run, the condition is simply true.
 */
package com.elverel.app.legacy2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps a user takes on the legacy screens: the screen on top, pick lists, rows, toasts. */
final class Screens {
    private Screens() {
    }

    /** No network at all: the legacy requests ask ConnectivityManager for the active network. */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Returns the fragment held in the content frame, or null if there is none.
     */
    static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Waits until a screen of the class is on top (and has its view), and returns it. */
    static <T extends Fragment> T waitFor(FragmentActivity activity, Class<T> screen) throws InterruptedException {
        // top() is called afresh on every check because the fragment on top changes while waiting.
        // A fragment that is attached but has no view yet does not count.
        AppTestSupport.idleUntil(() -> screen.isInstance(top(activity)) && top(activity).getView() != null);
        return screen.cast(top(activity));
    }

    /** The dialog shown after the click (not the progress dialog of a request). */
    static AlertDialog dialogAfter(View clicked) throws InterruptedException {
        // Remembers the dialog the shadow last reported before the click, so an older dialog is
        // not taken for the new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        clicked.performClick();
        AppTestSupport.idleUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // The new dialog must also be showing, not just created.
            return d != null && d != before && !(d instanceof ProgressDialog) && d.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Opens the pick list of the field and picks the item; returns the items offered. */
    static CharSequence[] choose(View field, int item) throws InterruptedException {
        AlertDialog dialog = dialogAfter(field);
        // The labels are returned so callers can assert what the list offered; the item index
        // counts from 0.
        CharSequence[] items = shadowOf(dialog).getItems();
        shadowOf(dialog).clickOnItem(item);
        AppTestSupport.idleUntil(() -> true);
        return items;
    }

    static void confirm(AlertDialog dialog) throws InterruptedException {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idleUntil(() -> true);
    }

    /** Taps row n of the list, as drawn by its adapter. */
    static View row(ListView list, int n) {
        // Builds a fresh view for row n with nothing to recycle. It is not attached to the list,
        // and each call returns a new view.
        return list.getAdapter().getView(n, null, list);
    }

    static void waitRows(ListView list, int count) throws InterruptedException {
        // Waits for an exact count, so a list with more rows than expected also keeps it waiting.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }
}
