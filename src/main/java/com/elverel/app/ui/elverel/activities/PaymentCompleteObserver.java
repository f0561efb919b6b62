/*
 * Reacts to the payment-complete view model's values, and the index picks which value is watched.
 * Index 0 logs a purchase analytics event with the order id, but only when the value is an
 * EZOrder. Any other index treats the value as a RequestStatus and shows a toast only for
 * DISCONNECTED or ERROR.
 */
package com.elverel.app.ui.elverel.activities;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.EZOrder;

/**
 * ActivityPaymentComplete's observers. 0: the paid order arrived: the purchase is logged. 1: the
 * status of its request: a failure or no network is told.
 */
public final class PaymentCompleteObserver {
    private final ActivityPaymentComplete activity;
    private final int index;

    public PaymentCompleteObserver(ActivityPaymentComplete activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void invoke(Object value) {
        if (index == 0) {
            if (value instanceof EZOrder) {
                AppController.getInstance().logEventWithParams("purchase", bundle -> {
                    bundle.putString("transaction_id", ((EZOrder) value).getEzOrderId());
                    return kotlin.Unit.INSTANCE;
                });
            }
        } else if (value == RequestStatus.DISCONNECTED) {
            AppController.showNoNetworkToast();
        } else if (value == RequestStatus.ERROR) {
            AppController.showServerBusyToast();
        }
    }
}
