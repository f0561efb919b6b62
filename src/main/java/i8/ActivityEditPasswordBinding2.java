/*
 * Keeps the view model given to setViewModel and asks the data binding framework to rebind, which
 * schedules executeBindings to run before the next frame.
 */
package i8;

import android.view.View;

import com.elverel.app.viewmodels.EditPasswordViewModel;

/** Binding of layout/activity_edit_password; the fields are read when the password is saved. */
public class ActivityEditPasswordBinding2 extends ActivityEditPasswordBinding {
    private EditPasswordViewModel viewModel;

    public ActivityEditPasswordBinding2(View root) {
        super(root);
    }

    @Override
    public void setViewModel(EditPasswordViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }
}
