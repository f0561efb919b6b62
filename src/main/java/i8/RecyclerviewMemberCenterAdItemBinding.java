package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_member_center_ad_item. */
public class RecyclerviewMemberCenterAdItemBinding extends ViewDataBinding {
    public RecyclerviewMemberCenterAdItemBinding(View root) {
        super(root);
    }
}
