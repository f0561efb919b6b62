/*
 * Runs whenever a screen launched from ActivitySetting returns, whatever its result code. With a
 * logged-in session it asks the repository for the member center data again, and a
 * ViewModelCallback with index 0 hands the answer to the setting view model. The binding is then
 * asked to rebind so the rows follow the session's current state.
 */
package com.elverel.app.ui.elverel.activities;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import com.elverel.app.viewmodels.SettingViewModel;
import common.UserSession;

/**
 * What ActivitySetting's screens give back (1: login, 0: member info, 2: partner accounts): the rows
 * show the member as they are now, a member's data asked for again.
 */
public final class SettingResultCallback implements ActivityResultCallback<ActivityResult> {
    private final ActivitySetting activity;
    private final int index;

    public SettingResultCallback(ActivitySetting activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        SettingViewModel viewModel = activity.getViewModel();
        // The session is checked at return time, so a logout on the returned screen skips the
        // request and the token read.
        if (UserSession.isLoggedIn()) viewModel.repository.getMemberCenter(UserSession.getUserToken(), new ViewModelCallback(0, viewModel));
        // Rebinds even when no request is sent, for example after a login screen was cancelled.
        activity.binding.requestRebind();
    }
}
