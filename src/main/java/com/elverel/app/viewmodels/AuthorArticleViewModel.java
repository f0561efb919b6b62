/*
 * Loads one author's data for an article list and toggles bookmarks on the listed articles. The
 * screen sets authorId, and authorName, before it calls loadAuthorData. That method marks the
 * status LOADING and sends the request through the repository's data source, with the reply passed
 * through a ResultMapper to a ViewModelCallback over this view model. bookmark swaps one entry in
 * the list held in articles instead of reloading everything, and onNetworkRestored repeats the
 * author load.
 */
package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import common.UserSession;

import network.Callbacks;

import h8.ArticleRepository;

import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import h9.BaseViewModel;
import h9.NetworkAware;

import k8.ArticleDataSource;

import u.ResultMapper;

import com.elverel.app.data.dataobjects.NewArticle;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorArticleViewModel extends BaseViewModel implements NetworkAware {
    public final ArticleRepository repository;
    public final MutableLiveData articles;
    public final MutableLiveData status;
    /** The message of the latest request that failed. */
    public String errorMessage;
    public String authorId;
    public String authorName;
    /**
     * -1 lies outside every list index, so it cannot be mistaken for a real position.
     */
    public int selectedIndex;

    public AuthorArticleViewModel(ArticleRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.articles = new MutableLiveData();
        this.status = new MutableLiveData();
        this.authorId = "";
        this.authorName = "";
        this.selectedIndex = -1;
    }

    @Override
    public final void onNetworkRestored() {
        boolean connected = AppController.getInstance().isNetworkConnected();
        // The connection is checked again, so a restore callback that arrives while still offline
        // sends no request.
        if (connected) {
            this.loadAuthorData();
        }

    }

    public final void loadAuthorData() {
        this.setStatus(RequestStatus.LOADING);
        String token = UserSession.getUserToken();
        // authorId is read when the call runs, so it must be set before loadAuthorData is called.
        String authorId = this.authorId;
        ViewModelCallback callback = new ViewModelCallback(1, this);
        ArticleRepository repository = this.repository;
        repository.getClass();
        // A null authorId throws here, after the status has already been set to LOADING.
        Intrinsics.checkNotNullParameter(authorId, "authorId");
        ResultMapper mapper = new ResultMapper(9, callback);
        ArticleDataSource dataSource = repository.dataSource;
        dataSource.getClass();
        dataSource.apiService.getAuthorData(token, authorId).subscribe(Callbacks.wrap(mapper));
    }

    @Override
    public MutableLiveData getStatus() {
        return status;
    }

    /** Bookmarks the article for the member, or takes the bookmark away; the list shows it. */
    public final void bookmark(NewArticle article) {
        repository.bookmark(UserSession.getUserToken(), article.getId(), response -> {
            if (response.isSuccessful()) {
                // Copying into a new list gives observers a different instance than before. If
                // articles holds no value, this ArrayList constructor throws NullPointerException.
                List<NewArticle> list = new ArrayList<>((List<NewArticle>) articles.getValue());
                // indexOf relies on NewArticle equality and returns -1 when the article is no
                // longer listed, which makes set throw. The replacement is the server's result
                // parsed with Gson.
                list.set(list.indexOf(article), new com.google.gson.Gson().fromJson(response.getBody().getResult(), NewArticle.class));
                articles.setValue(list);
            } else {
                AppController.showToast(response.getErrorMessage());
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
