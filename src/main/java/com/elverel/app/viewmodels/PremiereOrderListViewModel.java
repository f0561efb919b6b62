/*
 * Lists the member's premiere applications of one status tab as cached paging data, and signals a
 * refresh through refreshTrigger when the member logs in.
 */
package com.elverel.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;

import kotlinx.coroutines.flow.Flow;

import h8.OrderRepository;

import h9.AppViewModel;

import viewmodel.LoginListener;

import common.UserSession;

public final class PremiereOrderListViewModel extends AppViewModel implements LoginListener {
    public final OrderRepository repository;
    public Flow pagingData;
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
        // filterStatus starts at -1, which matches neither tab index, so the first selectTab
        // always builds a pager.
        filterStatus = -1;
        filterCinema = -1;
        filterDate = -1;
    }

    @Override
    public final void onLoginChanged() {
        if (AppController.getInstance().isLogin()) {
            refreshTrigger.setValue(Boolean.TRUE);
        }
    }

    /** Shows the member's applications of this status tab (0 applied, 1 expired), a page at a time. */
    public final void selectTab(int index) {
        // Picking the shown tab again keeps the current pager and its loaded pages.
        if (index == filterStatus) return;
        filterStatus = index;
        // Each new tab replaces pagingData with a new flow cached in the view model's scope, so
        // the screen has to collect pagingData again after the call. The token is read now, so a
        // later login does not rebuild it.
        pagingData = androidx.paging.CachedPagingDataKt.cachedIn(repository.premiereOrderPager(
                UserSession.getUserToken(), index), androidx.lifecycle.ViewModelKt.getViewModelScope(this));
    }
}
