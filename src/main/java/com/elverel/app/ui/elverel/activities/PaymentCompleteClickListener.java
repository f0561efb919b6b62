/*
 * One listener class serves every payment-complete button, and its index picks the action. Each
 * click reads the view model's requestState, and only an EZOrder value counts as the order. The
 * calendar, cinema and share actions do nothing without an order, while returning to the main
 * screen and opening the store page always run. Outside intents go through open, so a device with
 * no app to handle them does not crash.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import com.elverel.app.api.ApiConfig;
import com.elverel.app.data.dataobjects.EZOrder;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * ActivityPaymentComplete's buttons, for the paid order: 0 puts the show in the calendar, 1 opens
 * the cinema's page, 2 goes back to the main window, 3 opens the app's page in the store, 4
 * shares the order.
 */
public final class PaymentCompleteClickListener implements View.OnClickListener {
    private final ActivityPaymentComplete activity;
    private final int index;

    public PaymentCompleteClickListener(ActivityPaymentComplete activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Object value = activity.getViewModel().requestState.getValue();
        EZOrder order = value instanceof EZOrder ? (EZOrder) value : null;
        switch (index) {
            case 0:
                if (order == null) return;
                // ACTION_INSERT opens the calendar's new-event form with the title, location and
                // start time filled in, and the user saves it there.
                open(new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.Events.TITLE, order.getMovieTitle())
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, order.getCinemaName())
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, order.getShowTime()));
                break;
            case 1:
                if (order == null) return;
                // The cinema name is URL-encoded as UTF-8, so spaces become plus signs. A null
                // name is sent as an empty value.
                activity.openWebPage(ApiConfig.baseUrl + "page/cinema?name="
                        + URLEncoder.encode(order.getCinemaName() == null ? "" : order.getCinemaName(), StandardCharsets.UTF_8));
                break;
            case 2:
                // CLEAR_TOP with SINGLE_TOP brings back an ActivityMain already in the stack and
                // drops the screens above it, instead of adding a new copy. finish then closes
                // this screen as well.
                activity.startActivity(new Intent(activity, ActivityMain.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                activity.finish();
                break;
            case 3:
                open(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                break;
            // Every index above 3 lands here and shares the order detail as plain text through the
            // system chooser.
            default:
                if (order == null) return;
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, String.valueOf(activity.getViewModel().orderDetailData.getValue()));
                open(Intent.createChooser(share, null));
        }
    }

    private void open(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device takes it.
        }
    }
}
