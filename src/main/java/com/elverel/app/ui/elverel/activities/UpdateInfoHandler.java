/*
 * Receives the Play Core AppUpdateInfo after the update check and only reports it; nothing here
 * starts an update flow. Only UPDATE_AVAILABLE leads to a toast. UPDATE_NOT_AVAILABLE, UNKNOWN and
 * an update already in progress stay silent.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The store's answer to a screen's update check (15: ActivitySetting's): when a newer version is
 * there, the member is told to update.
 */
public final class UpdateInfoHandler implements Function1<AppUpdateInfo, Unit> {
    private final int index;
    private final Activity activity;

    public UpdateInfoHandler(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public Unit invoke(AppUpdateInfo info) {
        // info is used without a null check, so the caller must pass a real result.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            AppController.showToast(activity.getString(R.string.setting_update_available));
        }
        return Unit.INSTANCE;
    }
}
