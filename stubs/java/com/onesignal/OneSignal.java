/*
 * Stand-in for the OneSignal push SDK (not served): keeps its settings in memory; no push
 * service is reached.
 */
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public static LOG_LEVEL logLevel = LOG_LEVEL.WARN;
    public static LOG_LEVEL visualLogLevel = LOG_LEVEL.NONE;
    public static Context appContext;
    public static String appId;

    public static void setLogLevel(LOG_LEVEL level, LOG_LEVEL visualLevel) {
        logLevel = level;
        visualLogLevel = visualLevel;
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public interface OSExternalUserIdUpdateCompletionHandler {
        void onSuccess(org.json.JSONObject results);
    }

    /** Links the push subscription to the app's own user id; here it is only kept. */
    public static String externalUserId;

    public static void setExternalUserId(String id, String authHash, OSExternalUserIdUpdateCompletionHandler handler) {
        externalUserId = id;
        // Called at once, on the caller's thread and with an empty object here; the OneSignal SDK
        // answers later with the result for each channel.
        if (handler != null) handler.onSuccess(new org.json.JSONObject());
    }
}
