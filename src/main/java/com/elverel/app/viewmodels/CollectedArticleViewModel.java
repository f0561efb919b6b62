package com.elverel.app.viewmodels;

import ai.CollectionUtils;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.google.android.gms.internal.measurement.g6_2;

import f9.UserSession;

import gh.Param;

import h8.ArticleRepository;

import h9.ArticleCallback;
import h9.BaseViewModel;
import h9.NetworkAware;

import java.util.HashMap;

import k8.ArticleDataSource;
import k8.ResultCallback;

import ke.a_2;

import u.ResultMapper;

import ue.AppServices;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads the signed-in user's collected articles, starting from the constructor.
 */
public final class CollectedArticleViewModel extends BaseViewModel implements NetworkAware {
    public final ArticleRepository repository;
    public final MutableLiveData articles;
    public final MutableLiveData status;
    public int selectedPage;

    public CollectedArticleViewModel(ArticleRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.articles = new MutableLiveData();
        this.status = new MutableLiveData();
        // -1 until a page is selected.
        this.selectedPage = -1;
        this.loadCollectedArticles();
    }

    @Override
    public final void onNetworkRestored() {
        Typeface typeface = AppController.fontTypeface;
        boolean connected = AppServices.getAppController().isNetworkConnected();
        if (connected) {
            this.loadCollectedArticles();
        }

    }

    public final void loadCollectedArticles() {
        this.setStatus(RequestStatus.LOADING);
        Typeface typeface = AppController.fontTypeface;
        AppServices.getAppController().getReadStoreManager();
        String userId = UserSession.getUserId();
        String token = g6_2.o();
        ArticleCallback callback = new ArticleCallback(this, 0);
        ArticleRepository repository = this.repository;
        repository.getClass();
        ResultMapper mapper = new ResultMapper(10, callback);
        ArticleDataSource dataSource = repository.dataSource;
        dataSource.getClass();
        // One timestamp feeds both the "time" parameter and the derived token. Reading the clock
        // twice could make the two values disagree.
        String time = String.valueOf(System.currentTimeMillis());
        // Sized for exactly the four parameters filled in below.
        Param[] params = new Param[4];
        params[0] = new Param("userToken", token);
        params[1] = new Param("userId", userId);
        params[2] = new Param("time", time);
        // The request token is derived from the current time
        String requestToken = a_2.x("ZnRjVHJpcGxl%#C@*DkxMiQjKSk=" + time);
        params[3] = new Param("token", requestToken);
        HashMap query = CollectionUtils.toHashMap(params);
        // The result reaches the view model through the mapper and callback, not as a return
        // value.
        dataSource.apiService.getCollectedArticles(query).f(new ResultCallback(1, mapper));
    }
}
