/*
 * Toggles one seat of the seat map on click. Three things are kept in step: the activity's
 * selectedSeatViews and selectedSeats lists, the SeatTable's type, and the view's background and
 * content description. The ticket count from the view model caps how many seats can be picked.
 */
package com.elverel.app.ui.elverel.activities;

import android.view.View;
import android.widget.TextView;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.data.dataobjects.SeatTable;

/**
 * A seat of ActivitySelectSeat's map (index 1): a seat picked is given back; a free one is picked
 * while fewer seats than tickets are; beyond that the member is told the limit.
 */
public final class SeatClickListener implements View.OnClickListener {
    private final int index;
    private final ActivitySelectSeat activity;
    private final TextView seatView;
    private final SeatTable seat;

    public SeatClickListener(int index, ActivitySelectSeat activity, TextView seatView, SeatTable seat) {
        this.index = index;
        this.activity = activity;
        this.seatView = seatView;
        this.seat = seat;
    }

    @Override
    public void onClick(View view) {
        // A picked seat is recognised by its view, and clicking it always releases it, even when
        // the limit is reached.
        if (activity.selectedSeatViews.contains(seatView)) {
            activity.selectedSeatViews.remove(seatView);
            activity.selectedSeats.remove(seat);
            seat.setSeat(SeatTable.TYPE_EMPTY);
            seatView.setBackgroundResource(R.drawable.text_background_seat_empty);
            seatView.setContentDescription("空位");
        } else if (activity.selectedSeatViews.size() < activity.getViewModel().ticketCount) {
            activity.selectedSeatViews.add(seatView);
            activity.selectedSeats.add(seat);
            seat.setSeat(SeatTable.TYPE_SELECTED);
            seatView.setBackgroundResource(R.drawable.text_background_seat_selected);
            seatView.setContentDescription("您選擇的座位");
        } else {
            // The ticket count fills the placeholder in the limit message.
            AppController.showToast(activity.getString(R.string.seat_too_many, activity.getViewModel().ticketCount));
        }
    }
}
