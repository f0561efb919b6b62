package com.elverel.app.viewmodels;

import android.app.Application;
import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;

import core.AppServices;

import flow.PagingDataFlow;

import repository.OrderRepository;

import viewmodel.AppViewModel;
import viewmodel.LoginListener;

/**
 * Premiere order list. Paging starts at page 1, and each filter starts at -1. pagingData is not
 * assigned here and starts null.
 */
public final class PremiereOrderListViewModel extends AppViewModel implements LoginListener {
    public final OrderRepository repository;
    public PagingDataFlow pagingData;
    public final MutableLiveData refreshTrigger;

    public int pageNumber;
    public int filterStatus;
    public int filterCinema;
    public int filterDate;

    public PremiereOrderListViewModel(Application application, OrderRepository repository) {
        super(application);
        this.repository = repository;
        refreshTrigger = new MutableLiveData();
        pageNumber = 1;
        filterStatus = -1;
        filterCinema = -1;
        filterDate = -1;
    }

    /**
     * Login only emits refreshTrigger; observers of that LiveData do the actual reload.
     */
    @Override
    public final void onLoginChanged() {
        Typeface typeface = AppController.fontTypeface;
        if (AppServices.getInstance().isLogin()) {
            refreshTrigger.k(Boolean.TRUE);
        }
    }
}
