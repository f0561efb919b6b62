package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import apiclient.MovieApiClient;

import base.BaseViewModel;
import base.ReloadListener;
import base.SelectSeatCallback;

import checks.Checks;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.MovieLite;
import com.elverel.app.data.dataobjects.Session;
import com.elverel.app.data.dataobjects.TransactionData;

import json.JsonParams;

import network.Callbacks;

import repositories.ApiResultCallback;
import repositories.MovieRepository;

import services.AppServices;

/**
 * Seat selection for one session. It holds the ticket count, movie, session and transaction used
 * by the seat-map and cancel requests.
 */
public final class SelectSeatViewModel extends BaseViewModel implements ReloadListener {
    public int ticketCount;

    public final MutableLiveData statusLiveData;
    public final MutableLiveData seatMapLiveData;

    public final MovieRepository repository;

    public MovieLite movie;

    public Session session;
    public TransactionData transaction;

    public SelectSeatViewModel(MovieRepository repository) {
        super();
        this.repository = repository;
        this.statusLiveData = new MutableLiveData();
        this.seatMapLiveData = new MutableLiveData();
        // The movie and session start as placeholder objects so the fields are never null. Callers
        // must replace the session before loadSeatMap, because that method requires a session id.
        this.movie = new MovieLite(null, null, null, 0.0F, 15, null);
        this.session = new Session(null, 0L, null, null, null, null, null, 0L, null, 511, null);
    }

    @Override
    public final void onReload() {
        Typeface typeface = AppController.defaultTypeface;
        // A reload runs only while AppServices reports it is available. Otherwise the call does
        // nothing.
        if (AppServices.getInstance().isAvailable()) {
            this.loadSeatMap();
        }

    }

    public final void cancelSeats() {
        MovieRepository repo = this.repository;
        // No listener is given to the callback, so this view model gets no result from the cancel
        // request.
        ApiResultCallback apiCallback = new ApiResultCallback(2, null);
        MovieApiClient client = repo.client;
        JsonParams params = new JsonParams();
        Typeface typeface = AppController.defaultTypeface;
        // The three cancel ids come from the AppServices fields lastUrl, lastTitle and lastTag,
        // not from this.transaction. Those fields must already hold the current booking when this
        // runs.
        String id = AppServices.getInstance().lastUrl;
        params.addString("transaction_id", id);
        id = AppServices.getInstance().lastTitle;
        params.addString("cinema_id", id);
        id = AppServices.getInstance().lastTag;
        params.addString("cinema_trans_id", id);
        client.service.cancelSeats(params).enqueue(Callbacks.wrap(apiCallback));
    }

    public final void loadSeatMap() {
        setRequestStatus(RequestStatus.LOADING);
        String id = this.session.getId();
        // Fails at once if the session has no id, before any request is built.
        Checks.checkNotNull(id);
        // The count is sent as a decimal string, so 3 tickets becomes "3".
        String tickets = String.valueOf(this.ticketCount);
        SelectSeatCallback callback = new SelectSeatCallback(this, 1);
        MovieRepository repo = this.repository;
        ApiResultCallback apiCallback = new ApiResultCallback(10, callback);
        MovieApiClient client = repo.client;
        JsonParams params = new JsonParams();
        params.addString("session_id", id);
        params.addString("tickets", tickets);
        // coupon_num is added only when the coupon text has a length above zero. With empty text
        // the parameter is omitted entirely, not sent empty.
        String couponNum = "";
        id = couponNum.subSequence(0, 0).toString();
        CharSequence couponText = id;
        boolean isBlank = (couponText == null || couponText.length() == 0);
        if (!isBlank) {
            params.addString("coupon_num", couponNum);
        }

        client.service.getSeatMap(params).enqueue(Callbacks.wrap(apiCallback));
    }

    /**
     * Throws if no transaction has been assigned, so callers must set transaction before reading
     * it.
     */
    public final TransactionData getTransaction() {
        TransactionData value = this.transaction;
        if (value == null) {
            Checks.throwUninitialized("_transaction");
            throw null;
        } else {
            return value;
        }
    }
}
