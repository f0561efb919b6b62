/*
 * Holds the delivery form for an exchange ticket: the name, zip, address and phone fields and a
 * confirm button, found by id once. No data is bound here; callers fill the fields and read them
 * when confirm is pressed.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.elverel.app.R;

/** Binding of layout/bottom_sheet_dialog_edit_delivery_data: where an exchange ticket is sent. */
public class BottomSheetDialogEditDeliveryDataBinding extends ViewDataBinding {
    public final EditText etName;
    public final EditText etZip;
    public final EditText etAddress;
    public final EditText etPhone;
    public final Button btnConfirm;

    public BottomSheetDialogEditDeliveryDataBinding(View root) {
        super(root);
        etName = root.findViewById(R.id.etName);
        etZip = root.findViewById(R.id.etZip);
        etAddress = root.findViewById(R.id.etAddress);
        etPhone = root.findViewById(R.id.etPhone);
        btnConfirm = root.findViewById(R.id.btnConfirm);
    }

    /**
     * The sheet's root comes back detached, with no parent, so the dialog sets it as its content
     * view.
     */
    public static BottomSheetDialogEditDeliveryDataBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_dialog_edit_delivery_data, null, false);
    }
}
