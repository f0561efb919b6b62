/*
 * Keeps the login fields and the view model's account and password in step both ways. Watchers
 * copy each edit into the view model, and each binding pass writes the view model's values back
 * into the fields.
 */
package i8;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elverel.app.R;
import com.elverel.app.viewmodels.LoginViewModel;

/** Binding of layout/activity_login: the account and password fields are two-way. */
public class ActivityLoginBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final EditText accountInput;
    public final EditText passwordInput;
    public final Button loginButton;
    public final Button registerButton;
    public final Button forgotPasswordButton;
    public LoginViewModel mViewModel;
    public long mDirtyFlags;

    public ActivityLoginBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        accountInput = root.findViewById(R.id.accountInput);
        passwordInput = root.findViewById(R.id.passwordInput);
        loginButton = root.findViewById(R.id.loginButton);
        registerButton = root.findViewById(R.id.registerButton);
        forgotPasswordButton = root.findViewById(R.id.forgotPasswordButton);
        // The last argument is the change listener, run after each edit; it reads the field's
        // whole text rather than the edited part, and does nothing until a view model is set.
        TextViewBindingAdapter.setTextWatcher(accountInput, null, null, null, () -> {
            if (mViewModel != null) mViewModel.account = accountInput.getText().toString();
        });
        TextViewBindingAdapter.setTextWatcher(passwordInput, null, null, null, () -> {
            if (mViewModel != null) mViewModel.password = passwordInput.getText().toString();
        });
    }

    public void setViewModel(LoginViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        if (mViewModel == null) return;
        // TextViewBindingAdapter.setText leaves a field alone when its text already matches, so
        // writing back a value the watcher just stored neither moves the cursor nor loops.
        TextViewBindingAdapter.setText(accountInput, mViewModel.account);
        TextViewBindingAdapter.setText(passwordInput, mViewModel.password);
    }
}
