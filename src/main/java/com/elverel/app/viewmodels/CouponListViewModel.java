/*
 * Builds and caches a paged stream of the member's coupons. loadCoupons creates the stream on its
 * first call from a Pager of CouponSource pages, caches it in the view model's scope and stores it
 * in disposable. Later calls, including the one from onNetworkRestored, get the same stream back.
 */
package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import common.UserSession;

import androidx.paging.Pager;

import kotlinx.coroutines.flow.Flow;
import androidx.paging.PagingConfig;

import h8.CouponSource;
import h8.MemberRepository;

import h9.BaseViewModel;
import h9.NetworkAware;

import androidx.lifecycle.ViewModelKt;

import androidx.paging.CachedPagingDataKt;


import kotlin.jvm.internal.Intrinsics;

public final class CouponListViewModel extends BaseViewModel implements NetworkAware {
    public final MemberRepository repository;
    public final MutableLiveData coupons;
    /**
     * The page is read once, when the stream is first built; changing it later does not affect the
     * cached stream.
     */
    public int page;
    /**
     * The field is null until loadCoupons first runs, and this class never replaces it afterwards.
     */
    public Flow disposable;

    public CouponListViewModel(MemberRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.coupons = new MutableLiveData();
    }

    @Override
    public final void onNetworkRestored() {
        boolean connected = AppController.getInstance().isNetworkConnected();
        if (connected) {
            // Once the stream exists this returns it unchanged, so reconnection does not start a
            // second pager.
            this.loadCoupons();
        }

    }

    // Starts collecting the coupon pages once and reuses the running collection afterwards
    public final Flow loadCoupons() {
        Flow result;
        Flow existing = this.disposable;
        if (existing != null) {
            result = existing;
        } else {
            // The token and page are captured now, so every CouponSource the factory makes uses
            // these values even if the session changes.
            String token = UserSession.getUserToken();
            int page = this.page;
            MemberRepository repository = this.repository;
            repository.getClass();
            // PagingConfig(10) sets the page size to 10. The factory builds a new CouponSource
            // whenever the pager needs one, for example after an invalidation.
            Pager pager = new Pager(new PagingConfig(10), null, () -> new CouponSource(repository, token, page, 1));
            Flow job = CachedPagingDataKt.cachedIn(pager.getFlow(), ViewModelKt.getViewModelScope(this));
            this.disposable = job;
            result = job;
        }

        return result;
    }
}
