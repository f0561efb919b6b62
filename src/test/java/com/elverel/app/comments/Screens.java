/*
 * Static helpers that let the comment tests act as a user under Robolectric. The row helpers call
 * list() first so the RecyclerView has rows for findViewHolderForAdapterPosition to find. The
 * dialog helpers act on the latest dialog ShadowDialog knows of, so they must run right after the
 * click that opens it. freshServer drains late server answers and resets the server between tests.
 */
package com.elverel.app.comments;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import server.StubServer;

/** Steps a user takes on the comment and article screens: lists, rows, touches, toasts. */
final class Screens {
    private Screens() {
    }

    /** The list laid out on a 480x800 screen, so that its rows exist. */
    static RecyclerView list(RecyclerView list) {
        // Measures and lays out at exactly 480x800 on every call, so rows that fall beyond those
        // 800 pixels have no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The text of the view with this id in row [position] of the list. */
    static String rowText(RecyclerView recyclerView, int position, int id) {
        RecyclerView.ViewHolder holder = list(recyclerView).findViewHolderForAdapterPosition(position);
        // Returns null when the row isn't laid out; the cast means the id must name a TextView.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    static View rowView(RecyclerView recyclerView, int position, int id) {
        // Unlike rowText, a row that isn't laid out ends in a NullPointerException, not null.
        return list(recyclerView).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The first view of this class in the view's tree. */
    static <T extends View> T find(View view, Class<T> type) {
        // Searches depth first in pre-order and returns the view itself when it already matches;
        // returns null when nothing in the tree matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The dialog the app shows last (an AppCompat AlertDialog). */
    static androidx.appcompat.app.AlertDialog dialog() {
        return (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Types the text into the dialog's field and taps its send button. */
    static void send(androidx.appcompat.app.AlertDialog dialog, String text) {
        // Only the first EditText in the dialog's tree gets the text.
        find(dialog.getWindow().getDecorView(), android.widget.EditText.class).setText(text);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks item [index] of the dialog's list. */
    static void pick(androidx.appcompat.app.AlertDialog dialog, int index) {
        android.widget.ListView items = dialog.getListView();
        // getChildAt takes the index among the visible child views, so the item must be on screen;
        // the same index serves as both position and id.
        items.performItemClick(items.getChildAt(index), index, index);
    }

    /** A tap at x on the view. */
    static void touch(View view, float x) {
        // Both events share one down time and event time, at half the view's height, with no meta
        // state.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(up);
    }

    /**
     * The server's stores back as its data files have them, for the tests that come after; the
     * replies still on their way arrive first, so that none reaches the next test.
     */
    static void freshServer() throws InterruptedException {
        // Ten rounds of idling the main looper with 30 ms sleeps, about 300 ms in all, let answers
        // still coming from background threads be posted and handled before the server stops.
        for (int i = 0; i < 10; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        StubServer.stop();
    }
}
