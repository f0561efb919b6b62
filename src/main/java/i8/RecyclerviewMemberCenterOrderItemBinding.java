/*
 * Exposes the title, location, show time and booking number texts of an order row, each found by
 * id once at construction. The binding holds no order and writes none of them, so whatever fills
 * the row sets all four.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;

/** Binding of layout/recyclerview_member_center_order_item. */
public class RecyclerviewMemberCenterOrderItemBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvLocation;
    public final TextView tvShowtime;
    public final TextView tvBookingNum;

    public RecyclerviewMemberCenterOrderItemBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvLocation = root.findViewById(R.id.tvLocation);
        tvShowtime = root.findViewById(R.id.tvShowtime);
        tvBookingNum = root.findViewById(R.id.tvBookingNum);
    }
}
