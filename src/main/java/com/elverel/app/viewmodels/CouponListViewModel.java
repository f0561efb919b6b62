package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.google.android.gms.internal.measurement.g6_2;

import df.PagingFlow;

import gi.e_2;
import gi.o0_2;

import h8.CouponSource;
import h8.MemberRepository;

import h9.BaseViewModel;
import h9.NetworkAware;

import ke.a_2;

import nd.FlowScope;

import o4.d3_2;

import ue.AppServices;
import kotlin.jvm.internal.Intrinsics;

public final class CouponListViewModel extends BaseViewModel implements NetworkAware {
    public final MemberRepository repository;
    public final MutableLiveData coupons;
    /**
     * Starts at 0. It is read only when the collection first starts, so later changes do not
     * affect a running collection.
     */
    public int page;
    public o0_2 disposable;

    public CouponListViewModel(MemberRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.coupons = new MutableLiveData();
    }

    @Override
    public final void onNetworkRestored() {
        Typeface typeface = AppController.fontTypeface;
        boolean connected = AppServices.getAppController().isNetworkConnected();
        if (connected) {
            this.loadCoupons();
        }

    }

    // Starts collecting the coupon pages once and reuses the running collection afterwards
    public final e_2 loadCoupons() {
        e_2 result;
        o0_2 existing = this.disposable;
        // Once a collection exists, repeated calls, including those on reconnect, return it
        // instead of starting a second one.
        if (existing != null) {
            result = (e_2) existing;
        } else {
            Typeface typeface = AppController.fontTypeface;
            String token = g6_2.o();
            int page = this.page;
            MemberRepository repository = this.repository;
            repository.getClass();
            PagingFlow pager = new PagingFlow(new d3_2(58), new CouponSource(repository, token, page, 1));
            o0_2 job = FlowScope.collectIn((e_2) pager.flow, a_2.Q(this));
            this.disposable = job;
            result = (e_2) job;
        }

        return (e_2) result;
    }
}
