/*
 * Stand-in for com.facebook.android.Facebook of the old Facebook Android SDK (not served), no
 * network: authorize() signs in the one stand-in account at once, with a local token that
 * SessionStore keeps; dialog() completes as if the user posted, and keeps what it was to post
 * (lastDialogParameters), which a test reads.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Facebook {
    /** The stand-in account that authorize() signs in. */
    public static final String STAND_IN_USER_ID = "fb-1001";
    public static final String STAND_IN_USER_NAME = "Facebook Member";

    public static Bundle lastDialogParameters;

    private String accessToken;
    private long accessExpires;

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    /**
     * Ignores appId, unlike the SDK, whose constructor throws when it is null.
     */
    public Facebook(String appId) {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        // Signs in at once with a local token that expires in 60 days, opening no login dialog as
        // the SDK does.
        accessToken = "local-token-" + STAND_IN_USER_ID;
        accessExpires = System.currentTimeMillis() + 60L * 24 * 3600 * 1000;
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        listener.onComplete(values);
    }

    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        lastDialogParameters = parameters;
        Bundle values = new Bundle();
        values.putString("post_id", STAND_IN_USER_ID + "_" + System.currentTimeMillis());
        listener.onComplete(values);
    }
}
