/*
 * Stand-in for SessionStore of the old Facebook Android SDK's examples (not served): keeps the
 * session's token and expiry in the app's preferences.
 */
package com.facebook.android;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {
    private static final String KEY = "facebook-session";

    public static boolean save(Facebook session, Context context) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit()
                .putString("access_token", session.getAccessToken())
                .putLong("expires_in", session.getAccessExpires()).commit();
    }

    public static boolean restore(Facebook session, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        session.setAccessToken(prefs.getString("access_token", null));
        session.setAccessExpires(prefs.getLong("expires_in", 0));
        return session.isSessionValid();
    }

    public static void clear(Context context) {
        context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
