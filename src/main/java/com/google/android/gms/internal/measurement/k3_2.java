package com.google.android.gms.internal.measurement;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The loading dialog a screen shows while its request is under way; C is the dialog. */
public final class k3_2 {
    public final Dialog C;

    public k3_2(Context context) {
        C = new Dialog(context);
        C.setContentView(new ProgressBar(context));
        C.setCancelable(false);
    }

    /** Shows a new loading dialog over the screen. */
    public static k3_2 show(Context context) {
        k3_2 holder = new k3_2(context);
        holder.C.show();
        return holder;
    }
}
