/*
 * Wraps the request-error block's root and exposes no child views.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/block_request_error. */
public class BlockRequestErrorBinding extends ViewDataBinding {
    public BlockRequestErrorBinding(View root) {
        super(root);
    }
}
