package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;

import gi.PagingDataFlow;

import h8.OrderRepository;

import h9.BaseViewModel;
import h9.OnResumeAware;

import ke.KotlinUtils;

import ue.AppServices;

public final class NormalOrderListViewModel extends BaseViewModel
    implements OnResumeAware {

  public final OrderRepository repository;
  public PagingDataFlow orderPager;
  public final MutableLiveData<Boolean> refreshStatus;
  public int currentTabIndex;
  public int pageNumber;

  public NormalOrderListViewModel(final OrderRepository orderRepository) {
    super();
    KotlinUtils.checkNotNullParameter("repository", orderRepository);
    repository = orderRepository;

    // The tab index starts at -1, before any tab has been chosen. Pages are numbered from 1.
    currentTabIndex = -1;
    refreshStatus = new MutableLiveData<>();
    pageNumber = 1;
  }

  @Override
  public void onResume() {
    Typeface typeface = AppController.defaultTypeface;
    // This only posts a refresh signal. orderPager is not touched here, and nothing happens
    // offline.
    if (AppServices.getInstance().isNetworkConnected()) refreshStatus.setValue(true);
  }
}
