/*
 * Holds only the root view of its layout, exposing no child views and binding no data.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_profile_data_item. */
public class RecyclerviewProfileDataItemBinding extends ViewDataBinding {
    public RecyclerviewProfileDataItemBinding(View root) {
        super(root);
    }
}
