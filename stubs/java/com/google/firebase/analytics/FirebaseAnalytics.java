/*
 * Stand-in for Firebase Analytics (not served): keeps the user id and the logged events in
 * memory, where a run or a test can read them; nothing is sent anywhere. One instance per
 * application, as with the real service.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private Context application;

    public String userId;
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        // A different application context gets a fresh instance with no events here, whereas
        // Firebase Analytics keeps one instance for the whole process.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new FirebaseAnalytics();
            instance.application = context.getApplicationContext();
        }
        return instance;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params));
    }
}
