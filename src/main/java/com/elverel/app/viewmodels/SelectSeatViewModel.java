/*
 * Holds the state of a seat-picking screen: the movie, the session, the ticket count and, once
 * other code assigns it, the transaction. loadSeatMap sets the status to LOADING and then sends
 * the session id and ticket count to the seat-map endpoint. Its reply goes through a ResultMapper
 * to a ViewModelCallback bound to this view model. cancelSeats reads the current transaction back
 * through getSeatMap and posts its three ids. onNetworkRestored repeats loadSeatMap once the app
 * reports a connection again.
 */
package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;

import h8.MovieRepository;

import h9.BaseViewModel;
import h9.NetworkAware;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;

import kotlin.jvm.internal.Intrinsics;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.MovieLite;
import com.elverel.app.data.dataobjects.Session;
import com.elverel.app.data.dataobjects.TransactionData;

import com.google.gson.JsonObject;

import network.Callbacks;

import u.ResultMapper;



public final class SelectSeatViewModel extends BaseViewModel implements NetworkAware {
    /**
     * Sent as the "tickets" string, so it must be set before loadSeatMap runs; while unset it is 0
     * and "0" is sent.
     */
    public int ticketCount;

    public final MutableLiveData statusLiveData;
    public final MutableLiveData seatMapLiveData;

    public final MovieRepository repository;

    public MovieLite movie;

    public Session session;
    /**
     * Stays null until other code assigns it; getSeatMap throws while it is null.
     */
    public TransactionData transaction;
    /** The server's message of the latest failed request, shown by the screen. */
    public String errorMessage = "";
    /** Set when the seats picked are held, so that the screen goes on to the payment. */
    public boolean isBooked;

    public SelectSeatViewModel(MovieRepository repository) {
        super();
        this.repository = repository;
        this.statusLiveData = new MutableLiveData();
        this.seatMapLiveData = new MutableLiveData();
        this.movie = new MovieLite();
        this.session = new Session();
    }

    @Override
    public final void onNetworkRestored() {
        // Rechecks the app-wide connectivity flag, so a restore notice that arrives while still
        // offline starts no request.
        if (AppController.getInstance().isNetworkConnected()) {
            this.loadSeatMap();
        }

    }

    public final void cancelSeats() {
        MovieRepository repo = this.repository;
        ResultMapper apiCallback = new ResultMapper(2, null);
        MovieRepository client = repo;
        JsonObject params = new JsonObject();
        // The three cancel ids are the current transaction's; with no seat map yet, nothing is held.
        if (this.transaction == null) return;
        String id = getSeatMap().getTransactionId();
        params.addProperty("transaction_id", id);
        id = getSeatMap().getBookingInfo().getCinemaId();
        params.addProperty("cinema_id", id);
        id = getSeatMap().getCinemaTransId();
        params.addProperty("cinema_trans_id", id);
        // The request is sent on a background call; the three ids are read once, before sending.
        client.service.cancelSeats(params).enqueue(Callbacks.wrap(apiCallback));
    }

    public final void loadSeatMap() {
        setStatus(RequestStatus.LOADING);
        String id = this.session.getId();
        // Throws before any request when the session has no id, and the status set just above
        // remains LOADING.
        Intrinsics.checkNotNull(id);
        String tickets = String.valueOf(this.ticketCount);
        ViewModelCallback callback = new ViewModelCallback(1, this);
        MovieRepository repo = this.repository;
        ResultMapper apiCallback = new ResultMapper(10, callback);
        MovieRepository client = repo;
        JsonObject params = new JsonObject();
        params.addProperty("session_id", id);
        params.addProperty("tickets", tickets);
        String couponNum = "";
        id = couponNum.subSequence(0, couponNum.length()).toString();
        CharSequence couponText = id;
        boolean isBlank = (couponText == null || couponText.length() == 0);
        if (!isBlank) {
            params.addProperty("coupon_num", couponNum);
        }

        client.service.getSeatMap(params).enqueue(Callbacks.wrap(apiCallback));
    }

    /**
     * Returns the transaction, or throws an UninitializedPropertyAccessException naming
     * "_transaction" while none is set. cancelSeats tests the field for null first, so its three
     * reads here cannot throw.
     */
    public final TransactionData getSeatMap() {
        TransactionData value = this.transaction;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_transaction");
            throw null;
        } else {
            return value;
        }
    }

    /** The screen observes statusLiveData as this view model's status. */
    @Override
    public MutableLiveData<?> getStatus() {
        return statusLiveData;
    }
}
