/*
 * Holds only the root view of its layout, exposing no child views and binding no data.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_look_more_footer. */
public class RecyclerviewLookMoreFooterBinding extends ViewDataBinding {
    public RecyclerviewLookMoreFooterBinding(View root) {
        super(root);
    }
}
