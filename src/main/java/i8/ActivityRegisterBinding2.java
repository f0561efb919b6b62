/*
 * Holds the register screen's toolbar, its account and password fields, and four buttons, all
 * found by id once. The view model is public and set through setViewModel, but nothing in this
 * class reads it or writes the views from it.
 */
package i8;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.viewmodels.RegisterViewModel;

/** Binding of layout/activity_register. */
public class ActivityRegisterBinding2 extends ViewDataBinding {
    public final Toolbar toolbar;
    public final EditText etAccount;
    public final EditText etPassword;
    public final Button btnPrimary;
    public final Button btnSecondary;
    public final Button btnTertiary;
    public final Button btnQuaternary;
    /**
     * Public, so other code can read the model that setViewModel stored.
     */
    public RegisterViewModel mViewModel;
    /**
     * Nothing in this class reads or changes this value.
     */
    public long mDirtyFlags;

    public ActivityRegisterBinding2(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        etAccount = root.findViewById(R.id.etAccount);
        etPassword = root.findViewById(R.id.etPassword);
        btnPrimary = root.findViewById(R.id.btnPrimary);
        btnSecondary = root.findViewById(R.id.btnSecondary);
        btnTertiary = root.findViewById(R.id.btnTertiary);
        btnQuaternary = root.findViewById(R.id.btnQuaternary);
    }

    /**
     * Stores the model and schedules a rebind; because no bindings are executed here, the views
     * are not changed by it.
     */
    public void setViewModel(RegisterViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }
}
