package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.google.android.gms.internal.measurement.g6_2;

import di.CallAdapter;

import h8.OrderRepository;
import h8.ResponseHandler;

import h9.BaseViewModel;
import h9.OnResumeAware;
import h9.OrderDetailCallback;

import java.util.ArrayList;

import k8.OrderApiClient;

import ke.KotlinUtils;

import ue.AppServices;

import wa.ListUtils;

public final class NormalOrderDetailViewModel extends BaseViewModel
    implements OnResumeAware {

  /**
   * Detail screen tab titles in tab order: order record first, then proof of purchase.
   */
  public static final ArrayList<String> orderTabTitles =
      ListUtils.toArrayList(new String[]{"訂購紀錄", "購買證明"});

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
    KotlinUtils.checkNotNullParameter("savedStateHandle", savedStateHandle);
    KotlinUtils.checkNotNullParameter("repository", repository);
    this.repository = repository;

    orderId = savedStateHandle.get("ORDER_ID");
    // This starts with any order already stored in saved state under "ORDER", before the request
    // returns.
    orderLiveData = savedStateHandle.getLiveData("ORDER");
    orderStatus = new MutableLiveData<>();
    // The initial load happens only when an order ID was passed. onResume loads whenever the
    // network is connected.
    if (orderId != null) loadOrder();
  }

  @Override
  public void onResume() {
    Typeface typeface = AppController.defaultTypeface;
    if (AppServices.getInstance().isNetworkConnected()) loadOrder();
  }

  public void loadOrder() {
    // LOADING is set on every load, including reloads triggered by resume.
    setRequestStatus(RequestStatus.LOADING);
    Typeface typeface = AppController.defaultTypeface;
    final String token = g6_2.o();
    final OrderDetailCallback callback = new OrderDetailCallback(this, 1);
    final ResponseHandler handler = new ResponseHandler(15, callback);
    final OrderApiClient apiClient = repository.apiClient;
    apiClient.service.getNormalOrder(token, orderId).enqueue(CallAdapter.adapt(handler));
  }
}
