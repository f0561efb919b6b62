/*
 * Wraps a session row's root view for data binding; it finds no views and binds nothing.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_session_item. */
public class RecyclerviewSessionItemBinding extends ViewDataBinding {
    public RecyclerviewSessionItemBinding(View root) {
        super(root);
    }
}
