/*
 * Stand-in for Play in-app update (com.google.android.play:app-update): see
 * com.google.android.play.core.appupdate.AppUpdateManagerFactory.
 */
package com.google.android.play.core.install.model;

public final class UpdateAvailability {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    private UpdateAvailability() {
    }
}
