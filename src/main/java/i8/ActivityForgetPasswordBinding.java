/*
 * Finds the forgot-password toolbar, phone field and submit button, and holds the view model that
 * setViewModel stores in the public viewModel field.
 */
package i8;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.viewmodels.ForgetPasswordViewModel;

/** Binding of layout/activity_forget_password. */
public class ActivityForgetPasswordBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final EditText etPhone;
    public final Button btnSubmit;
    public ForgetPasswordViewModel viewModel;
    public long mDirtyFlags;

    public ActivityForgetPasswordBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        etPhone = root.findViewById(R.id.etPhone);
        btnSubmit = root.findViewById(R.id.btnSubmit);
    }

    /**
     * Replaces the view model and requests a rebind; the field can also be written directly, which
     * skips the rebind request.
     */
    public void setViewModel(ForgetPasswordViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }
}
