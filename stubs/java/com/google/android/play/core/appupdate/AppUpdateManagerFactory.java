/*
 * Stand-in for Play in-app update (com.google.android.play:app-update), whose manager asks the
 * Play Store app, which a run here does not have (the real library then only fails with "API not
 * available"). This store has no newer version of the app: every check answers that no update is
 * available.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateManagerFactory {
    private static AppUpdateManager manager;

    private AppUpdateManagerFactory() {
    }

    /** The app's one update manager. */
    public static synchronized AppUpdateManager create(Context context) {
        if (manager == null) {
            manager = new AppUpdateManager() {
                @Override
                public Task<AppUpdateInfo> getAppUpdateInfo() {
                    return Tasks.forResult(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
                }
            };
        }
        return manager;
    }
}
