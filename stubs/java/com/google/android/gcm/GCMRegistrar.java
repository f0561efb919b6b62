/*
 * Stand-in for GCMRegistrar of the Google Cloud Messaging client library (gcm.jar, not served):
 * no network. register() makes a registration id on the device, keeps it, and hands it to the
 * app's GCMIntentService as the REGISTRATION intent that GCM would deliver.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {
    static final String PREFS = "com.google.android.gcm";
    static final String KEY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /**
     * Does nothing here; the GCM library throws UnsupportedOperationException on a device that
     * cannot use GCM.
     */
    public static void checkDevice(Context context) {
    }

    /**
     * Does nothing here; the library throws IllegalStateException when the manifest lacks the
     * permissions or receiver GCM needs.
     */
    public static void checkManifest(Context context) {
    }

    /** The stored registration id, or "" before registration. */
    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_REG_ID, regId).commit();
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
                .setClassName(context, context.getPackageName() + ".GCMIntentService")
                .putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, "local-" + UUID.randomUUID());
        context.startService(intent);
    }
}
