/*
 * Loads one order's details for the payment-complete screen. loadOrderDetail marks the status as
 * loading, then asks the repository's service for the order named by orderId, sending the member's
 * session token. The answer passes through ResultMapper to a ViewModelCallback bound to this view
 * model. A login reloads the order, and getStatus points the screen at orderDetailState.
 */
package com.elverel.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.Transformations;
import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import common.UserSession;

import network.Callbacks;

import u.ResultMapper;

import h8.OrderRepository;

import h9.AppViewModel;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;

import com.elverel.app.ui.elverel.fragments.ViewModelMappers;
import viewmodel.LoginListener;

/**
 * 付款完成 ViewModel
 * 
 * 功能：
 * - 查詢訂單詳細資訊
 */
public final class PaymentCompleteViewModel extends AppViewModel implements LoginListener {
    public final OrderRepository orderRepository;
    
    // 請求狀態
    public final MutableLiveData requestState;
    
    public final MutableLiveData orderDetailState;
    public final LiveData orderDetailData;
    
    // 訂單編號
    public String orderId;
    
    public PaymentCompleteViewModel(Application application, OrderRepository orderRepository) {
        super(application);
        this.orderRepository = orderRepository;
        requestState = new MutableLiveData();
        orderDetailState = new MutableLiveData();
        // orderDetailData is derived from requestState through ORDER_SUMMARY, so it gets a value
        // only after requestState does.
        orderDetailData = Transformations.map(requestState, ViewModelMappers.ORDER_SUMMARY);
        // orderId must be set before loadOrderDetail runs; it starts empty and is sent unchanged.
        orderId = "";
    }
    
    @Override
    public final void onLoginChanged() {
        // Only a login reloads; a logout leaves the last order shown.
        if (AppController.getInstance().isLogin()) loadOrderDetail();
    }
    
    /**
     * 載入訂單詳細資訊
     */
    public final void loadOrderDetail() {
        setStatus(RequestStatus.LOADING);
        
        // The token and order id are read when the call is made, so a login just before the call
        // is picked up.
        String sessionId = UserSession.getUserToken();
        String orderId = this.orderId;
        ViewModelCallback action = new ViewModelCallback(1, this);
        OrderRepository repository = orderRepository;
        ResultMapper callback = new ResultMapper(16, action);
        OrderRepository dataSource = repository;
        dataSource.service.getOrderDetail(sessionId, orderId).subscribe(Callbacks.wrap(callback));
    }

    /** The screen observes orderDetailState as this view model's status. */
    @Override
    public MutableLiveData<?> getStatus() {
        return orderDetailState;
    }
}
