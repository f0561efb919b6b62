/*
 * Holds only the root view of its layout; it finds no child views and binds no data.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/bottom_sheet_qrcode. */
public class BottomSheetQrcodeBinding extends ViewDataBinding {
    public BottomSheetQrcodeBinding(View root) {
        super(root);
    }
}
