/* Stand-in for FbDialog of the old Facebook Android SDK (not served): an empty dialog, no web page. */
package com.facebook.android;

import android.app.Dialog;
import android.content.Context;

public class FbDialog extends Dialog {
    /**
     * Url and listener are ignored here, so the dialog stays empty and the listener is never
     * called, unlike the Facebook SDK's FbDialog, which loads the url in a web view and reports
     * the outcome to the listener.
     */
    public FbDialog(Context context, String url, Facebook.DialogListener listener) {
        super(context);
    }
}
