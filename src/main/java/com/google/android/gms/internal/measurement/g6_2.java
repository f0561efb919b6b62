package com.google.android.gms.internal.measurement;

import common.UserSession;

/** The signed-in member as the view models ask for it: o() is the user token, w() whether logged in. */
public final class g6_2 {
    public static String o() {
        return UserSession.getUserToken();
    }

    public static boolean w() {
        return UserSession.isLoggedIn();
    }
}
