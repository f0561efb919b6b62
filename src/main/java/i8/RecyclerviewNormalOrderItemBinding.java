/*
 * Writes one ticket order into its five texts as soon as setOrder is called. It does not store the
 * order or wait for a rebind, so the views change at once and each call overwrites every text.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.NormalOrder;

/** Binding of layout/recyclerview_normal_order_item: one ticket order of the records. */
public class RecyclerviewNormalOrderItemBinding extends ViewDataBinding {
    public final TextView tvMovie;
    public final TextView tvCinema;
    public final TextView tvShowTime;
    public final TextView tvSeats;
    public final TextView tvStatus;

    public RecyclerviewNormalOrderItemBinding(View root) {
        super(root);
        tvMovie = root.findViewById(R.id.tvMovie);
        tvCinema = root.findViewById(R.id.tvCinema);
        tvShowTime = root.findViewById(R.id.tvShowTime);
        tvSeats = root.findViewById(R.id.tvSeats);
        tvStatus = root.findViewById(R.id.tvStatus);
    }

    public void setOrder(NormalOrder order) {
        tvMovie.setText(order.getMovieNameCh());
        // Cinema name and hall name share one text, separated by a single space.
        tvCinema.setText(order.getCinemaNameCh() + " " + order.getHallName());
        tvShowTime.setText(order.getFullShowTime());
        tvSeats.setText(order.getSeats());
        // The status text comes from the order's getOrderStatusString rather than from a resource
        // in this class.
        tvStatus.setText(order.getOrderStatusString());
    }
}
