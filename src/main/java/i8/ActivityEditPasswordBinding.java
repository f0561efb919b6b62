/*
 * Looks up the edit-password screen's toolbar, three password fields and save button once, when
 * the binding is built over the inflated root, and exposes them as final fields; a subclass must
 * supply setViewModel. A lookup yields null if the layout lacks that id.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.viewmodels.EditPasswordViewModel;

/**
 * The views of layout/activity_edit_password, as its screen names them; ActivityEditPasswordBinding2
 * (the binding the mapper makes) holds the view model.
 */
public abstract class ActivityEditPasswordBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final EditText currentPasswordInput;
    public final EditText newPasswordInput;
    public final EditText confirmPasswordInput;
    public final TextView saveButton;

    protected ActivityEditPasswordBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        currentPasswordInput = root.findViewById(R.id.currentPasswordInput);
        newPasswordInput = root.findViewById(R.id.newPasswordInput);
        confirmPasswordInput = root.findViewById(R.id.confirmPasswordInput);
        saveButton = root.findViewById(R.id.saveButton);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must place the returned root
     * itself, e.g. with setContentView(binding.getRoot()).
     */
    public static ActivityEditPasswordBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_edit_password, null, false);
    }

    public abstract void setViewModel(EditPasswordViewModel viewModel);
}
