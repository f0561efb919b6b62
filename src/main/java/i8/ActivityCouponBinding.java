/*
 * Holds the coupon screen's views, found once in the constructor, and offers a static inflate that
 * builds the binding through DataBindingUtil.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.elverel.app.R;
import com.google.android.material.tabs.TabLayout;

/** The views of layout/activity_coupon, as its screen names them; the mapper makes ActivityCouponBinding2. */
public abstract class ActivityCouponBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final View actionButton;

    protected ActivityCouponBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
        actionButton = root.findViewById(R.id.actionButton);
    }

    public static ActivityCouponBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false returns a detached root for the caller to set as
        // content. The result is whatever binding DataBindingUtil maps this layout to, taken as
        // this type.
        return DataBindingUtil.inflate(inflater, R.layout.activity_coupon, null, false);
    }
}
