/*
 * Loads the main comments feed for the signed-in user and exposes LiveData for comments, status,
 * toast, dialog and refreshing. loadComments shows LOADING only while isFirstLoad is true. It
 * sends the request with the session token through the repository's data source, and the reply
 * passes through a ResultMapper to a ViewModelCallback over this view model. onNetworkRestored
 * repeats the load after reconnection.
 */
package com.elverel.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import common.UserSession;

import h8.CommentRepository;

import h9.AppViewModel;
import h9.NetworkAware;

import k8.CommentDataSource;

import kotlin.jvm.internal.Intrinsics;

import network.Callbacks;

import u.ResultMapper;

public final class CommentViewModel extends AppViewModel implements NetworkAware {
    public final CommentRepository commentRepository;
    public final MutableLiveData comments;
    public final MutableLiveData status;
    public final MutableLiveData toast;
    public final MutableLiveData dialog;
    public final MutableLiveData refreshing;
    /**
     * The flag starts true; once it is set to false, later loads run without setting LOADING.
     */
    public boolean isFirstLoad;

    public CommentViewModel(Application application, CommentRepository commentRepository) {
        super(application);
        Intrinsics.checkNotNullParameter(commentRepository, "commentRepository");
        this.commentRepository = commentRepository;
        this.comments = new MutableLiveData();
        this.status = new MutableLiveData();
        this.toast = new MutableLiveData();
        this.dialog = new MutableLiveData();
        this.refreshing = new MutableLiveData();
        this.isFirstLoad = true;
    }

    @Override
    public final void onNetworkRestored() {
        boolean connected = AppController.getInstance().isNetworkConnected();
        if (connected) {
            this.loadComments();
        }

    }

    public final void loadComments() {
        // Only this flag decides, so a reload keeps whatever status is current instead of
        // returning to LOADING.
        if (this.isFirstLoad) {
            this.setStatus(RequestStatus.LOADING);
        }

        String token = UserSession.getUserToken();
        ViewModelCallback callback = new ViewModelCallback(11, this);
        CommentRepository repository = this.commentRepository;
        repository.getClass();
        ResultMapper mapper = new ResultMapper(13, callback);
        CommentDataSource dataSource = repository.dataSource;
        dataSource.getClass();
        // Only the session token is sent; the request takes no other arguments.
        dataSource.apiService.getCommentMainData(token).subscribe(Callbacks.wrap(mapper));
    }

    public final MutableLiveData getRefreshing() {
        return refreshing;
    }

    public final MutableLiveData getComments() {
        return comments;
    }

    public final MutableLiveData getToast() {
        return toast;
    }

    public final MutableLiveData getDialog() {
        return dialog;
    }

    public final MutableLiveData getStatus() {
        return status;
    }
}
