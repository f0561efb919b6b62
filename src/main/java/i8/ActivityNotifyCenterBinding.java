/*
 * Finds the notify center's toolbar, tab layout and ViewPager2 in the inflated root once. Nothing
 * here links the tabs to the pager or gives the pager an adapter.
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

/** Binding of layout/activity_notify_center: the notification tabs over their pages. */
public class ActivityNotifyCenterBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public ActivityNotifyCenterBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must set the returned root as
     * its content view.
     */
    public static ActivityNotifyCenterBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_notify_center, null, false);
    }

    /** The marker the screen reads before inflating (the layout's binding is ready). */
    public static final int INIT_MARKER = 0;
}
