/*
 * Wraps a platform Dialog whose only content is a ProgressBar. show builds and displays one, and
 * the caller keeps the returned holder so it can dismiss the dialog later.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The loading dialog a screen shows while its request is under way. */
public final class LoadingDialog {
    public final Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        // Because the dialog is not cancelable, back presses and outside taps cannot close it;
        // only an explicit dismiss does.
        dialog.setCancelable(false);
    }

    /** Shows a new loading dialog over the screen. */
    public static LoadingDialog show(Context context) {
        LoadingDialog holder = new LoadingDialog(context);
        holder.dialog.show();
        return holder;
    }
}
