package com.elverel.app.viewmodels;

import android.app.Application;
import android.graphics.Typeface;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.f_2;
import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.google.android.gms.internal.measurement.g6_2;

import core.AppServices;

import network.CallbackAdapter;

import remote.OrderApiService;

import repository.ApiCallback;
import repository.OrderRepository;

import viewmodel.AppViewModel;
import viewmodel.LoginListener;
import viewmodel.PaymentCompleteAction;

/**
 * 付款完成 ViewModel
 * 
 * 功能：
 * - 查詢訂單詳細資訊
 */
public final class PaymentCompleteViewModel extends AppViewModel implements LoginListener {
    /**
     * Requests go through this repository's order data source; the class keeps no other handle on
     * the network.
     */
    public final OrderRepository orderRepository;
    
    // 請求狀態
    public final MutableLiveData requestState;
    
    public final MutableLiveData orderDetailState;
    public final LiveData orderDetailData;
    
    // 訂單編號
    public String orderId;
    
    /**
     * orderId starts empty and loadOrderDetail sends whatever it holds, so set it before loading.
     */
    public PaymentCompleteViewModel(Application application, OrderRepository orderRepository) {
        super(application);
        this.orderRepository = orderRepository;
        requestState = new MutableLiveData();
        orderDetailState = new MutableLiveData();
        // Derived from requestState, not orderDetailState, so it changes only when requestState
        // changes.
        orderDetailData = f_2.U(requestState, new PaymentCompleteAction(this, 0));
        orderId = "";
    }
    
    /**
     * Reloads only on login; a logout leaves the current state as is.
     */
    @Override
    public final void onLoginChanged() {
        Typeface typeface = AppController.fontTypeface;
        if (AppServices.getInstance().isLogin()) loadOrderDetail();
    }
    
    /**
     * 載入訂單詳細資訊
     */
    public final void loadOrderDetail() {
        // LOADING is set before the request is sent; nothing in this method clears it.
        setStatus(RequestStatus.LOADING);
        
        Typeface typeface = AppController.fontTypeface;
        String sessionId = g6_2.o();
        // The field is read when the request is built, so later changes don't affect a request
        // already sent.
        String orderId = this.orderId;
        PaymentCompleteAction action = new PaymentCompleteAction(this, 1);
        OrderRepository repository = orderRepository;
        ApiCallback callback = new ApiCallback(16, action);
        OrderApiService dataSource = repository.orderDataSource;
        dataSource.service.getOrderDetail(sessionId, orderId).f(CallbackAdapter.wrap(callback));
    }
}
