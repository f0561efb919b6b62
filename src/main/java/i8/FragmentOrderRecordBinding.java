/*
 * Exposes a tab strip and a ViewPager2 for one record kind's status pages, both found by id at
 * construction. Nothing here links the two or gives the pager an adapter, so the caller must
 * connect them before the tabs follow the pages.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.elverel.app.R;
import com.google.android.material.tabs.TabLayout;

/** Binding of layout/fragment_order_record: a record kind's status tabs over their lists. */
public class FragmentOrderRecordBinding extends ViewDataBinding {
    public final TabLayout statusTabLayout;
    public final ViewPager2 statusPager;

    public FragmentOrderRecordBinding(View root) {
        super(root);
        statusTabLayout = root.findViewById(R.id.statusTabLayout);
        statusPager = root.findViewById(R.id.statusPager);
    }

    /**
     * Inflates detached, with a null parent, so the root's layout_ attributes take effect only
     * once it is added to a container.
     */
    public static FragmentOrderRecordBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_order_record, null, false);
    }
}
