/*
 * Wraps a tab row's root view for data binding; it finds no views and binds nothing.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_tab_item. */
public class RecyclerviewTabItemBinding extends ViewDataBinding {
    public RecyclerviewTabItemBinding(View root) {
        super(root);
    }
}
