/*
 * Acts once, on the window's first gain of focus; losses of focus are ignored.
 */
package util;

import android.view.View;
import android.view.ViewTreeObserver;

import viewtasks.ViewPostTask;

/** Opens the keyboard on a focused view once its window gains focus, then stops listening. */
public final class PendingFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    private final View view;

    public PendingFocusListener(View view) {
        this.view = view;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) return;
        if (view.isFocused()) view.post(new ViewPostTask(1, view));
        // The listener is removed even if the view was not focused, so nothing is posted on a
        // later gain of focus.
        view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
    }
}
