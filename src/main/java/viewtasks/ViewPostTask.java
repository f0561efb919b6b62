/*
 * Shows the soft keyboard for a view when this Runnable runs, but only if that view still holds
 * focus at that moment. The input method manager comes from the view's own context.
 */
package viewtasks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A task posted to a view, told apart by index. 1: opens the keyboard on the view if it is still focused. */
public final class ViewPostTask implements Runnable {
    private final int index;
    private final View view;

    public ViewPostTask(int index, View view) {
        this.index = index;
        this.view = view;
    }

    @Override
    public void run() {
        // Focus may have moved between posting and running, so a view that lost focus gets no
        // keyboard.
        if (view.isFocused()) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
