package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import common.UserSession;

import network.Callbacks;

import h8.OrderRepository;
import u.ResultMapper;

import h9.BaseViewModel;
import h9.OnResumeAware;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;



public final class NormalOrderDetailViewModel extends BaseViewModel
    implements OnResumeAware {

  /**
   * The two tab titles of the order detail, shared by every instance.
   */
  public static final ArrayList<String> orderTabTitles =
      CollectionsKt.arrayListOf("訂購紀錄", "購買證明");

  public final OrderRepository repository;
  public final String orderId;
  public final MutableLiveData orderLiveData;
  public final MutableLiveData<RequestStatus> orderStatus;
  public boolean isLoaded;

  public NormalOrderDetailViewModel(
      final SavedStateHandle savedStateHandle,
      final OrderRepository repository
  ) {
    super();
    Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
    Intrinsics.checkNotNullParameter(repository, "repository");
    this.repository = repository;

    orderId = savedStateHandle.get("ORDER_ID");
    // Because orderLiveData is backed by the saved state, a value set on it is written back under
    // "ORDER".
    orderLiveData = savedStateHandle.getLiveData("ORDER");
    orderStatus = new MutableLiveData<>();
    // The initial load happens only when an order ID was passed. onResume loads whenever the
    // network is connected and there is an order ID.
    if (orderId != null) loadOrder();
  }

  @Override
  public void onResume() {
    if (orderId != null && AppController.getInstance().isNetworkConnected()) loadOrder();
  }

  public void loadOrder() {
    setStatus(RequestStatus.LOADING);
    final String token = UserSession.getUserToken();
    final ViewModelCallback callback = new ViewModelCallback(1, this);
    final ResultMapper handler = new ResultMapper(15, callback);
    final OrderRepository apiClient = repository;
    apiClient.service.getNormalOrder(token, orderId).enqueue(Callbacks.wrap(handler));
  }

  /** The screen observes orderStatus as this view model's status. */
  @Override
  public MutableLiveData<?> getStatus() {
    return orderStatus;
  }
}
