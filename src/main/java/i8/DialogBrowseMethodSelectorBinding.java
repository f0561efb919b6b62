/*
 * Holds only the root view of its layout, with no child view fields and nothing to bind.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/dialog_browse_method_selector. */
public class DialogBrowseMethodSelectorBinding extends ViewDataBinding {
    public DialogBrowseMethodSelectorBinding(View root) {
        super(root);
    }
}
