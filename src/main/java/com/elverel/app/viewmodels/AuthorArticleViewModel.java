package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.google.android.gms.internal.measurement.g6_2;

import di.RxUtils;

import h8.ArticleRepository;

import h9.AuthorCallback;
import h9.BaseViewModel;
import h9.NetworkAware;

import k8.ArticleDataSource;

import u.ResultMapper;

import ue.AppServices;

import ke.a_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads one author's articles. Set authorId before calling loadAuthorData, because the request
 * sends whatever id is stored.
 */
public final class AuthorArticleViewModel extends BaseViewModel implements NetworkAware {
    public final ArticleRepository repository;
    public final MutableLiveData articles;
    public final MutableLiveData status;
    public String authorId;
    public String authorName;
    public int selectedIndex;

    public AuthorArticleViewModel(ArticleRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.articles = new MutableLiveData();
        this.status = new MutableLiveData();
        // Starts empty rather than null until the caller assigns the author.
        this.authorId = "";
        this.authorName = "";
        // -1 until an article is selected.
        this.selectedIndex = -1;
    }

    @Override
    public final void onNetworkRestored() {
        Typeface typeface = AppController.fontTypeface;
        boolean connected = AppServices.getAppController().isNetworkConnected();
        // A restore event while still offline does nothing; the reload waits for a real
        // connection.
        if (connected) {
            this.loadAuthorData();
        }

    }

    public final void loadAuthorData() {
        // Status switches to LOADING before the request goes out, so it is never behind the
        // pending call.
        this.setStatus(RequestStatus.LOADING);
        Typeface typeface = AppController.fontTypeface;
        String token = g6_2.o();
        String authorId = this.authorId;
        AuthorCallback callback = new AuthorCallback(this, 1);
        ArticleRepository repository = this.repository;
        repository.getClass();
        a_2.p("authorId", authorId);
        ResultMapper mapper = new ResultMapper(9, callback);
        ArticleDataSource dataSource = repository.dataSource;
        dataSource.getClass();
        dataSource.memberService.getAuthorData(token, authorId).f(RxUtils.toObservable(mapper));
    }
}
