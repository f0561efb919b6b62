/*
 * Loads the signed-in member's collected articles and lets the screen change an article's
 * bookmark. Construction starts the first load. loadCollectedArticles builds a query from the user
 * token, the user id, the current time and a token derived from that time, then sends it through
 * the repository's data source; the reply passes through a ResultMapper to a ViewModelCallback
 * over this view model. After a successful bookmark change the whole list is fetched again, and
 * onNetworkRestored does the same after reconnection.
 */
package com.elverel.app.viewmodels;

import com.elverel.app.utility.EncryptBean;


import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;

import common.UserSession;

import com.elverel.app.data.dataobjects.NewArticle;

import h8.ArticleRepository;

import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import h9.BaseViewModel;
import h9.NetworkAware;

import java.util.HashMap;

import k8.ArticleDataSource;
import network.Callbacks;

import java.util.Map;

import u.ResultMapper;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CollectedArticleViewModel extends BaseViewModel implements NetworkAware {
    public final ArticleRepository repository;
    public final MutableLiveData articles;
    public final MutableLiveData status;
    /** The message of the latest request that failed. */
    public String errorMessage;
    public int selectedPage;

    public CollectedArticleViewModel(ArticleRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.articles = new MutableLiveData();
        this.status = new MutableLiveData();
        // -1 lies outside every page index.
        this.selectedPage = -1;
        // This call comes last, so articles and status exist before the request starts.
        this.loadCollectedArticles();
    }

    @Override
    public final void onNetworkRestored() {
        boolean connected = AppController.getInstance().isNetworkConnected();
        if (connected) {
            this.loadCollectedArticles();
        }

    }

    public final void loadCollectedArticles() {
        this.setStatus(RequestStatus.LOADING);
        AppController.getInstance().getReadStoreManager();
        String userId = UserSession.getUserId();
        String token = UserSession.getUserToken();
        ViewModelCallback callback = new ViewModelCallback(0, this);
        ArticleRepository repository = this.repository;
        repository.getClass();
        ResultMapper mapper = new ResultMapper(10, callback);
        ArticleDataSource dataSource = repository.dataSource;
        dataSource.getClass();
        // The time is written as milliseconds since the epoch in decimal. The same string is used
        // for the time parameter and as input to the token, so the two always match within one
        // request.
        String time = String.valueOf(System.currentTimeMillis());
        Pair[] params = new Pair[4];
        params[0] = new Pair("userToken", token);
        params[1] = new Pair("userId", userId);
        params[2] = new Pair("time", time);
        // The request token is derived from the current time
        String requestToken = EncryptBean.encrypt("ZnRjVHJpcGxl%#C@*DkxMiQjKSk=" + time);
        params[3] = new Pair("token", requestToken);
        // hashMapOf puts the four pairs into a HashMap, which does not keep their order; the
        // request does not depend on it.
        HashMap query = MapsKt.hashMapOf(params);
        dataSource.apiService.getCollectedArticles(query).subscribe(Callbacks.wrap(mapper));
    }

    @Override
    public MutableLiveData getStatus() {
        return status;
    }

    /** Takes the article's bookmark away (or gives it back); the list is loaded again. */
    public final void bookmark(NewArticle article) {
        repository.bookmark(UserSession.getUserToken(), article.getId(), response -> {
            // On success the list is reloaded from the server rather than edited locally. On
            // failure the error appears as a toast and the list stays as it was.
            if (response.isSuccessful()) loadCollectedArticles();
            else AppController.showToast(response.getErrorMessage());
            return kotlin.Unit.INSTANCE;
        });
    }
}
