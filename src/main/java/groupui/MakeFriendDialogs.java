/*
 * Fills a plain Dialog with the shared make-friend layout, then shows or hides its title, message
 * and input to make either an input prompt or a yes/no confirmation. Both public methods call
 * setUp first. It has to run before their view lookups, because it sets the content view those
 * views come from.
 */
package groupui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.elverel.app.R;

/**
 * The make-friend screens' small dialogs: one asks for a line of text, the other asks to confirm.
 * The confirm button calls the listener, which reads the input from the dialog and dismisses it;
 * cancel just dismisses.
 */
public final class MakeFriendDialogs {
    private MakeFriendDialogs() {
    }

    /** An input dialog titled title; the text is in the dialog's R.id.dialog_input. */
    public static void setUpInputDialog(Dialog dialog, String title, View.OnClickListener onConfirm) {
        // setUp comes first: until it sets the content view, findViewById finds none of these
        // views.
        setUp(dialog, onConfirm);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
    }

    /** A confirmation dialog saying message. */
    public static void setUpConfirmDialog(Dialog dialog, String message, View.OnClickListener onConfirm) {
        setUp(dialog, onConfirm);
        dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        // The confirm dialog hides the input, so its confirm listener has no text to read.
        dialog.findViewById(R.id.dialog_input).setVisibility(View.GONE);
    }

    private static void setUp(Dialog dialog, View.OnClickListener onConfirm) {
        // Must come before setContentView, because Android refuses window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflates the layout again on every call. The input is then cleared, so a reused dialog
        // starts blank.
        dialog.setContentView(R.layout.dialog_make_friend);
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("");
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.dialog_confirm).setOnClickListener(onConfirm);
    }
}
