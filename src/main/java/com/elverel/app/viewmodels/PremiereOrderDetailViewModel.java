/*
 * Loads one premiere application for the member and spreads it over five LiveData the screen
 * shows. loadPremiereOrder marks the status as loading and takes the order id from orderIdState
 * along with the session token. It sends the request through the repository's premiere order data
 * source, and the answer goes through ApiCallback to a PremiereOrderDetailAction bound to this
 * view model. movieTitle, sessionTime, seatInfo, cinemaName and ticketCount are each built from
 * premiereOrder by f_2.U, each with a mapper of its own. A login reloads the order.
 */
package com.elverel.app.viewmodels;

import android.app.Application;
import android.graphics.Typeface;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.f_2;
import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import com.elverel.app.ui.elverel.fragments.ViewModelMappers;
import common.UserSession;

import core.AppServices;

import network.CallbackAdapter;

import remote.PremiereOrderApiService;

import repository.ApiCallback;
import repository.OrderRepository;

import viewmodel.AppViewModel;
import viewmodel.LoginListener;
import viewmodel.PremiereOrderDetailAction;

/**
 * 首映會報名詳情 ViewModel
 * 
 * 功能：
 * - 載入首映會報名詳情
 */
public final class PremiereOrderDetailViewModel extends AppViewModel implements LoginListener {
    
    public final OrderRepository orderRepository;
    
    // 請求狀態
    public final MutableLiveData requestState;
    
    public final MutableLiveData premiereOrder;
    
    // 首映會訂單 ID 
    public final MutableLiveData orderIdState;
    
    public final LiveData movieTitle;
    public final LiveData sessionTime;
    public final LiveData seatInfo;
    public final LiveData cinemaName;
    public final LiveData ticketCount;

    public boolean isDataLoaded;
    public boolean isRequestSent;
    
    public PremiereOrderDetailViewModel(Application application, OrderRepository repository) {
        super(application);
        this.orderRepository = repository;
        orderIdState = new MutableLiveData();
        // premiereOrder has to exist before the five derived LiveData below are built from it;
        // moving this line after them would hand f_2.U a null source.
        premiereOrder = new MutableLiveData();
        requestState = new MutableLiveData();
        movieTitle = f_2.U(premiereOrder, ViewModelMappers.PREMIERE_MOVIE_TITLE);
        sessionTime = f_2.U(premiereOrder, ViewModelMappers.PREMIERE_SESSION_TIME);
        seatInfo = f_2.U(premiereOrder, ViewModelMappers.PREMIERE_SEAT_INFO);
        // Only cinemaName uses a ViewModelCallback built with the Application rather than a
        // ViewModelMappers constant.
        cinemaName = f_2.U(premiereOrder, new ViewModelCallback(23, application));
        ticketCount = f_2.U(premiereOrder, ViewModelMappers.PREMIERE_TICKET_COUNT);
    }
    
    @Override
    public final void onLoginChanged() {
        Typeface typeface = AppController.fontTypeface;
        // Only a login reloads; a logout leaves the last order in place.
        if (AppServices.getInstance().isLogin()) {
            loadPremiereOrder();
        }
    }
    
    /**
     * 載入首映會報名詳情
     */
    public final void loadPremiereOrder() {
        setStatus(RequestStatus.LOADING);
        Typeface typeface = AppController.fontTypeface;
        String sessionId = UserSession.getUserToken();
        // The cast needs orderIdState to hold a String, or nothing, before this runs.
        String orderId = (String) orderIdState.d();
        PremiereOrderDetailAction action = new PremiereOrderDetailAction(this, 1);
        OrderRepository repository = this.orderRepository;
        ApiCallback callback = new ApiCallback(17, action);
        PremiereOrderApiService dataSource = repository.premiereOrderDataSource;
        dataSource.service.getPremiereOrder(sessionId, orderId).f(CallbackAdapter.wrap(callback));
    }
}
