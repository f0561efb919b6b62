/*
 * Copies what is typed into etCodes onto the view model, and on each binding pass shows the view
 * model's masked phone inside the code-sent string.
 */
package i8;

import android.view.View;

import com.elverel.app.R;
import com.elverel.app.viewmodels.FunNowValidationViewModel;

/**
 * Binding of layout/activity_fun_now_validation: the masked phone the code went to, and the code
 * field, which edits the view model's verificationCode.
 */
public class ActivityFunNowValidationBinding extends ActivityFunNowValidationBaseBinding {
    public FunNowValidationViewModel viewModel;
    public long mDirtyFlags;

    public ActivityFunNowValidationBinding(View root) {
        super(root);
        etCodes.addTextChangedListener(new TwoWayText(text -> {
            // Text typed before a view model is set is not stored.
            if (viewModel != null) viewModel.verificationCode = text;
        }));
    }

    @Override
    protected void executeBindings() {
        if (viewModel == null) return;
        // Registering maskedPhone under id 0 makes a later change to it rebind this binding, so
        // tvPhone follows it; a null phone shows as an empty string.
        updateLiveDataRegistration(0, viewModel.maskedPhone);
        String phone = viewModel.maskedPhone.getValue();
        tvPhone.setText(getRoot().getContext().getString(R.string.fun_now_code_sent_to, phone == null ? "" : phone));
    }
}
