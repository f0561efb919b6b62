package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/bottom_sheet_dialog_edit_delivery_data. */
public class BottomSheetDialogEditDeliveryDataBinding extends ViewDataBinding {
    public BottomSheetDialogEditDeliveryDataBinding(View root) {
        super(root);
    }
}
