/*
 * Stand-in for OpenUDID_manager of the OpenUDID library (not served): the device's open id is a
 * random 64-bit hex number made once and kept in the app's preferences (the library shares one
 * among apps; here there is only this app).
 */
package org.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public final class OpenUDID_manager {
    private static String openUDID;

    private OpenUDID_manager() {
    }

    /**
     * Runs to the end at once here, so isInitialized is true on return; the library works in the
     * background and isInitialized stays false until it is done.
     */
    public static void sync(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        String id = prefs.getString("openudid", null);
        if (id == null) {
            id = Long.toHexString(new SecureRandom().nextLong());
            prefs.edit().putString("openudid", id).commit();
        }
        openUDID = id;
    }

    public static boolean isInitialized() {
        return openUDID != null;
    }

    /** The id, or null before sync. */
    public static String getOpenUDID() {
        return openUDID;
    }
}
