/*
 * Runs when the observed lifecycle reaches ON_RESUME. With a network connection it has the comment
 * view model load comments. Without one, it marks the first load as DISCONNECTED.
 */
package com.elverel.app.ui.elverel.fragments;

import android.graphics.Typeface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.viewmodels.CommentViewModel;

final class CommentStateObserver implements LifecycleEventObserver {
    public final CommentViewModel viewModel;

    public CommentStateObserver(CommentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            CommentViewModel model = this.viewModel;
            Typeface typeface = AppController.fontTypeface;
            if (AppController.getInstance().isNetworkConnected()) {
                model.loadComments();
                return;
            }
            // When isFirstLoad is false, a missing connection leaves the current status unchanged.
            if (model.isFirstLoad) {
                model.setStatus(RequestStatus.DISCONNECTED);
            }
        }
    }
}
