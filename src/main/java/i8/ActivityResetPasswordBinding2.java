/*
 * Holds the reset-password screen: the toolbar, the new-password field and two buttons, each found
 * by id once. It binds no data, so callers read etPassword and handle the clicks themselves.
 */
package i8;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;

/** Binding of layout/activity_reset_password. */
public class ActivityResetPasswordBinding2 extends ViewDataBinding {
    public final Toolbar toolbar;
    public final EditText etPassword;
    public final Button btnPrimary;
    public final Button btnSecondary;

    public ActivityResetPasswordBinding2(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        etPassword = root.findViewById(R.id.etPassword);
        btnPrimary = root.findViewById(R.id.btnPrimary);
        btnSecondary = root.findViewById(R.id.btnSecondary);
    }
}
