package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import common.UserSession;

import kotlinx.coroutines.flow.Flow;

import h8.OrderRepository;

import h9.BaseViewModel;
import h9.OnResumeAware;

import kotlin.jvm.internal.Intrinsics;


public final class NormalOrderListViewModel extends BaseViewModel
    implements OnResumeAware {

  public final OrderRepository repository;
  public Flow orderPager;
  public final MutableLiveData<Boolean> refreshStatus;
  public int currentTabIndex;
  public int pageNumber;

  public NormalOrderListViewModel(final OrderRepository orderRepository) {
    super();
    Intrinsics.checkNotNullParameter(orderRepository, "repository");
    repository = orderRepository;

    // currentTabIndex starts at -1, which matches no tab, so the first selectTab call always
    // builds a pager. pageNumber starts at 1.
    currentTabIndex = -1;
    refreshStatus = new MutableLiveData<>();
    pageNumber = 1;
  }

  @Override
  public void onResume() {
    if (AppController.getInstance().isNetworkConnected()) refreshStatus.setValue(true);
  }

  /** Shows the member's orders of this status tab (0 booked, 1 cancelled), a page at a time. */
  public void selectTab(final int index) {
    // Selecting the tab already shown keeps its cached pages. A different tab builds and caches a
    // new flow in the view model scope with the current token.
    if (index == currentTabIndex) return;
    currentTabIndex = index;
    orderPager = androidx.paging.CachedPagingDataKt.cachedIn(repository.orderPager(UserSession.getUserToken(), index),
        androidx.lifecycle.ViewModelKt.getViewModelScope(this));
  }
}
