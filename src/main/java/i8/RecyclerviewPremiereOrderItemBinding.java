/*
 * Writes one premiere application into its movie, session and status texts as soon as setOrder is
 * called. The title is read through the order's movie, and the place and time through its session.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.PremiereOrder;

import util.DateFormatter;

/** Binding of layout/recyclerview_premiere_order_item: one premiere application of the records. */
public class RecyclerviewPremiereOrderItemBinding extends ViewDataBinding {
    public final TextView tvMovie;
    public final TextView tvSession;
    public final TextView tvStatus;

    public RecyclerviewPremiereOrderItemBinding(View root) {
        super(root);
        tvMovie = root.findViewById(R.id.tvMovie);
        tvSession = root.findViewById(R.id.tvSession);
        tvStatus = root.findViewById(R.id.tvStatus);
    }

    public void setOrder(PremiereOrder order) {
        tvMovie.setText(order.getMovie().getMovieInfo().getTitle().getZhTW());
        // The session line is the location, a space, and the premiere date in MM/dd HH:mm.
        tvSession.setText(order.getSession().getLocation() + " " + DateFormatter.formatDate(order.getSession().getPremiereDate(), "MM/dd HH:mm"));
        // The join id follows the status inside full-width parentheses, giving text of the form
        // status（id）.
        tvStatus.setText(order.getOrderStatusString() + "（" + order.getJoinId() + "）");
    }
}
