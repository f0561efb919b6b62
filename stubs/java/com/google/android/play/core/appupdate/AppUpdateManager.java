/*
 * Stand-in for Play in-app update (com.google.android.play:app-update): see AppUpdateManagerFactory.
 */
package com.google.android.play.core.appupdate;

import com.google.android.gms.tasks.Task;

public interface AppUpdateManager {
    /** Whether the store has a newer version of the app. */
    Task<AppUpdateInfo> getAppUpdateInfo();
}
