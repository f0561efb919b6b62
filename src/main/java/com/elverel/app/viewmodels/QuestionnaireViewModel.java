/*
 * Loads a questionnaire for the survey screen as soon as the view model is made and again on
 * login. It also holds the screen's question, progress, result and submit state with a map of
 * answers. loadQuestionnaire marks the status as loading and asks the repository's questionnaire
 * data source for questionnaire "1". The answer goes through ApiCallback to a QuestionnaireAction
 * bound to this view model.
 */
package com.elverel.app.viewmodels;

import android.app.Application;
import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;

import core.AppServices;

import java.util.HashMap;

import network.CallbackAdapter;

import remote.QuestionnaireApiService;

import repository.ApiCallback;
import repository.QuestionnaireRepository;

import viewmodel.AppViewModel;
import viewmodel.LoginListener;
import viewmodel.QuestionnaireAction;

/**
 * 問卷調查 ViewModel
 * 
 * 功能：
 * - 載入問卷
 */
public final class QuestionnaireViewModel extends AppViewModel implements LoginListener {
    public final QuestionnaireRepository repository;
    
    // Data 狀態
    public final MutableLiveData questionState = new MutableLiveData();
    public final MutableLiveData requestState = new MutableLiveData();
    public final MutableLiveData resultState = new MutableLiveData();
    public final MutableLiveData progressState = new MutableLiveData();
    public final MutableLiveData submitState = new MutableLiveData();

    // 題目與答案資料
    public String questionnaireId = "";
    public int currentQuestion;
    public final HashMap answers = new HashMap<>();
    
    public QuestionnaireViewModel(Application application, QuestionnaireRepository repository) {
        super(application);
        this.repository = repository;
        
        // Field initializers run before the constructor body, so every LiveData and the answers
        // map exist when loadQuestionnaire runs from here.
        loadQuestionnaire();
    }
    
    @Override
    public final void onLoginChanged() {
        Typeface typeface = AppController.fontTypeface;
        if (AppServices.getInstance().isLogin()) loadQuestionnaire();
    }
    
    /**
     * 載入問卷
     */
    public final void loadQuestionnaire() {
        setStatus(RequestStatus.LOADING);
        
        QuestionnaireAction action = new QuestionnaireAction(this, 0);
        QuestionnaireRepository repository = this.repository;
        ApiCallback callback = new ApiCallback(25, action);
        QuestionnaireApiService dataSource = repository.questionnaireDataSource;
        // The id "1" is fixed and no session token is sent; questionnaireId plays no part in the
        // request.
        dataSource.service.getQuestionnaire("1").f(CallbackAdapter.wrap(callback));
    }
}
