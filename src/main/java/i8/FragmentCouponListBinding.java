/*
 * Looks up a list and a status text inside one coupon tab's layout and exposes both to the caller.
 * The binding sets no data itself, so what each view shows is written from outside.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.R;

/** Binding of layout/fragment_coupon_list: one tab's coupons, or what the tab has to say instead. */
public class FragmentCouponListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TextView tvStatus;

    public FragmentCouponListBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvStatus = root.findViewById(R.id.tvStatus);
    }
}
