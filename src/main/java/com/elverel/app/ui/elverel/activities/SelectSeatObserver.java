/*
 * Observes ActivitySelectSeat's view model with one class that returns Unit for Kotlin callers.
 * Index 0 receives request statuses; any other index receives a TransactionData. The seat map
 * branch rebuilds the seat grid and resets the picks and the first seat row and column. It then
 * captures the grid as a bitmap for the seat browser and installs a touch listener that feeds
 * finger positions to updateMagnifier.
 */
package com.elverel.app.ui.elverel.activities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.SeatTable;
import com.elverel.app.data.dataobjects.TransactionData;
import com.elverel.app.viewmodels.SelectSeatViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * ActivitySelectSeat's observers. 0: the status of the latest request: once the seats picked
 * are held, the payment opens; a failure shows the server's message (a lost transaction reads
 * the map again), no network says so. 1: a new seat map: one row of seat views per hall row in
 * the seat table (seats arriving selected are the ones offered first), and its picture in the
 * seat browser, whose touch moves the magnifier.
 */
public final class SelectSeatObserver implements Function1<Object, Unit> {
    private final ActivitySelectSeat activity;
    private final int index;

    public SelectSeatObserver(ActivitySelectSeat activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Unit invoke(Object value) {
        SelectSeatViewModel viewModel = activity.getViewModel();
        if (index == 0) {
            // isBooked is cleared before the payment opens, so a later SUCCESSFUL status does not
            // open it again.
            if (value == RequestStatus.SUCCESSFUL && viewModel.isBooked) {
                viewModel.isBooked = false;
                activity.openPaymentWeb();
            } else if (value == RequestStatus.DISCONNECTED) {
                AppController.showNoNetworkToast();
            } else if (value == RequestStatus.ERROR) {
                AppController.showToast(viewModel.errorMessage);
            }
        } else {
            showSeats((TransactionData) value);
        }
        return Unit.INSTANCE;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showSeats(TransactionData data) {
        LinearLayout table = activity.binding.seatTable;
        table.removeAllViews();
        // The old picks go with the old views, since selectedSeatViews held the views removed just
        // above.
        activity.selectedSeats.clear();
        activity.selectedSeatViews.clear();
        activity.firstSeatRow = 0;
        activity.firstSeatColumn = 0;
        List<List<SeatTable>> rows = data.getSeatTable();
        for (int r = 0; r < rows.size(); r++) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < rows.get(r).size(); c++) {
                // Each seat gets its row and column, so the third seat of the second row is (1,
                // 2). Each seat view is seatSize square.
                TextView seat = activity.createSeatView(rows.get(r).get(c), r, c);
                row.addView(seat, new LinearLayout.LayoutParams(activity.seatSize, activity.seatSize));
            }
            table.addView(row);
        }
        activity.binding.requestRebind();
        // The picture is taken from the table as built just above, so the browser shows this map.
        Bitmap picture = ActivitySelectSeat.captureLayout(table);
        activity.binding.seatBrowser.setBitmap(picture);
        table.requestLayout();
        activity.binding.seatBrowser.setOnTouchListener((view, event) -> {
            // Until a picture is set, touches fall through unhandled.
            if (activity.binding.seatBrowser.getBitmap() == null) return false;
            // touchX and touchY hold the browser's size, not the touch point. The touch point goes
            // straight to updateMagnifier.
            activity.touchX = view.getWidth();
            activity.touchY = view.getHeight();
            // The magnifier stays on through down and move and turns off on up or cancel.
            boolean down = event.getActionMasked() != MotionEvent.ACTION_UP && event.getActionMasked() != MotionEvent.ACTION_CANCEL;
            activity.binding.seatBrowser.isMagnifying = down;
            activity.updateMagnifier((int) event.getX(), (int) event.getY());
            return true;
        });
    }
}
