/*
 * Wraps the no-connection block's root and exposes no child views of its own.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/block_no_internet_connection. */
public class BlockNoInternetConnectionBinding extends ViewDataBinding {
    public BlockNoInternetConnectionBinding(View root) {
        super(root);
    }
}
