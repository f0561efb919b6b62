/*
 * Builds a seat-map dialog from one seat-map reply. Each row of the seat table becomes a
 * horizontal line of fixed-size cells styled by the seat's state. Selected seats are collected as
 * labels for the suggestion text. The loading dialog is closed whatever the result.
 */
package chat;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.OnRequestAPIListener;
import com.elverel.app.api.RequestResult;
import com.elverel.app.data.dataobjects.SeatTable;
import com.elverel.app.data.dataobjects.TransactionData;
import com.elverel.app.ui.makefriend.chatroom.ActivityChatRoom;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The group's seat map (getCinemaSeatMap for tickets seats): the hall drawn seat by seat, taken
 * seats dark, the free ones suggested for the tickets marked, in a dialog.
 */
public final class SeatMapCallback implements OnRequestAPIListener {
    private final int tickets;
    private final ActivityChatRoom activity;
    /**
     * Public so other code can reach the dialog; it stays null until a successful reply.
     */
    public Dialog dialog;

    public SeatMapCallback(int tickets, ActivityChatRoom activity) {
        this.tickets = tickets;
        this.activity = activity;
    }

    @Override
    public void onResponse(RequestResult result) {
        // Dismissed before the result check, so a failure does not leave the spinner showing.
        activity.loadingDialog.dismiss();
        if (!result.isResultOK()) {
            AppController.showToast(result.getErrorMessage());
            return;
        }
        TransactionData transaction = new Gson().fromJson(result.response.getResult(), TransactionData.class);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_make_friend_seats);
        LinearLayout rows = dialog.findViewById(R.id.seat_rows);
        // Twenty density-independent pixels in real pixels: at a density of 3 each seat is 60 px
        // square. The 2 px margins below are not scaled.
        int size = Math.round(20 * activity.getResources().getDisplayMetrics().density);
        List<String> suggested = new ArrayList<>();
        for (List<SeatTable> row : transaction.getSeatTable()) {
            LinearLayout line = new LinearLayout(activity);
            for (SeatTable seat : row) {
                TextView cell = new TextView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(2, 2, 2, 2);
                cell.setTag(seat.getTag());
                if (seat.isIgnoreSeat()) {
                    // INVISIBLE rather than GONE keeps the gap, so seats in different rows stay
                    // lined up in columns.
                    cell.setVisibility(View.INVISIBLE);
                } else if (seat.isSoldOutSeat()) {
                    cell.setBackgroundResource(R.drawable.shape_seat_appointment);
                } else if (seat.isSelectedSeat()) {
                    cell.setBackgroundResource(R.drawable.shape_seat_selected);
                    // The tag must hold at least two parts split by ";", the first being the row
                    // and the second the seat number. For example, a tag with parts A and 7
                    // becomes A排7號.
                    suggested.add(seat.getTag().split(";")[0] + "排" + seat.getTag().split(";")[1] + "號");
                } else {
                    cell.setBackgroundResource(R.drawable.shape_seat_empty);
                }
                line.addView(cell, params);
            }
            rows.addView(line, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((TextView) dialog.findViewById(R.id.seat_title)).setText(activity.cellData.cinemaName + "  " + activity.cellData.movieName);
        ((TextView) dialog.findViewById(R.id.seat_suggested)).setText(suggested.isEmpty()
                ? "沒有" + tickets + "個相連的空位" : tickets + " 人建議座位：" + String.join("、", suggested));
        dialog.findViewById(R.id.seat_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        // Applied after show so the dialog window spans the full width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
