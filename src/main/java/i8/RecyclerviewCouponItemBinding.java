/*
 * Shows one coupon's name, number and valid period. setCoupon stores the coupon and requests a
 * rebind, and executeBindings copies its fields, returning early while no coupon is set.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.Coupon;

/** Binding of layout/recyclerview_coupon_item: one coupon, its number and when it can be used. */
public class RecyclerviewCouponItemBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView tvNumber;
    public final TextView tvDate;
    private Coupon coupon;

    public RecyclerviewCouponItemBinding(View root) {
        super(root);
        tvName = root.findViewById(R.id.tvName);
        tvNumber = root.findViewById(R.id.tvNumber);
        tvDate = root.findViewById(R.id.tvDate);
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        if (coupon == null) return;
        tvName.setText(coupon.getName());
        tvNumber.setText(coupon.getNumber());
        // The start and end dates fill the two format arguments of the coupon_period string in
        // that order, so the resource must take the start date first.
        tvDate.setText(getRoot().getContext().getString(R.string.coupon_period, coupon.getStartDate(), coupon.getEndDate()));
    }
}
