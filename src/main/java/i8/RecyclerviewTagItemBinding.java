/*
 * Shows one tag in a row whose root view is itself the TextView. setTag writes the text at once,
 * without a rebind.
 */
package i8;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_tag_item: one tag of a premiere movie. */
public class RecyclerviewTagItemBinding extends ViewDataBinding {

    public RecyclerviewTagItemBinding(View root) {
        super(root);
    }

    public void setTag(String tag) {
        ((TextView) getRoot()).setText(tag);
    }
}
