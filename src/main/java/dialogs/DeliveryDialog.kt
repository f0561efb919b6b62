/*
 * Builds a bottom sheet from a data-bound layout and prefills its four fields from the earlier
 * delivery. On confirm it builds a new Delivery from the trimmed fields. The caller sets onConfirm
 * and shows dialog.
 */
package dialogs

import android.app.Activity
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.elverel.app.AppController
import com.elverel.app.R
import com.elverel.app.data.dataobjects.Delivery
import com.google.android.material.bottomsheet.BottomSheetDialog
import i8.BottomSheetDialogEditDeliveryDataBinding

/**
 * Asks where an exchange ticket is sent (name, zip, address, phone), filled in with the delivery
 * the member gave before; a complete one goes to [onConfirm] and the dialog closes, [onCancel]
 * runs when it is closed without one.
 */
class DeliveryDialog(activity: Activity, delivery: Delivery?, private val onCancel: (() -> Unit)?) {
    var onConfirm: ((Delivery) -> Unit)? = null
    val binding: BottomSheetDialogEditDeliveryDataBinding =
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.bottom_sheet_dialog_edit_delivery_data, null, false)
    val dialog = BottomSheetDialog(activity)

    init {
        // A null delivery leaves every field empty, since each setText receives null.
        binding.etName.setText(delivery?.name)
        binding.etZip.setText(delivery?.zip)
        binding.etAddress.setText(delivery?.address)
        binding.etPhone.setText(delivery?.contactNumber)
        dialog.setContentView(binding.root)
        // Runs on a back press or an outside tap; the dismiss after a confirm does not trigger it.
        dialog.setOnCancelListener { onCancel?.invoke() }
        binding.btnConfirm.setOnClickListener {
            val entered = Delivery(binding.etName.text.toString().trim(), binding.etZip.text.toString().trim(),
                binding.etAddress.text.toString().trim(), binding.etPhone.text.toString().trim())
            // Completeness is decided by Delivery.isSettingCompleted; an incomplete entry keeps
            // the sheet open and shows a toast.
            if (!entered.isSettingCompleted()) {
                AppController.showToast(activity.getString(R.string.delivery_incomplete))
                return@setOnClickListener
            }
            // Because the sheet is dismissed first, onConfirm runs with it already closed.
            dialog.dismiss()
            onConfirm?.invoke(entered)
        }
    }
}
