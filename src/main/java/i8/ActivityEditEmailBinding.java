/*
 * Finds the edit screen's toolbar, address field and verify button once, in the constructor, and
 * declares setViewModel for the concrete binding. inflate goes through DataBindingUtil with a null
 * parent, so the caller gets a detached root to attach itself.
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
import com.elverel.app.viewmodels.EditEmailViewModel;

/**
 * The views of layout/activity_edit_email, as its screen names them; ActivityEditEmailBinding2
 * (the binding the mapper makes) binds the view model to them.
 */
public abstract class ActivityEditEmailBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final EditText emailInput;
    public final TextView verifyButton;

    protected ActivityEditEmailBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        emailInput = root.findViewById(R.id.emailInput);
        verifyButton = root.findViewById(R.id.verifyButton);
    }

    public static ActivityEditEmailBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_edit_email, null, false);
    }

    /**
     * ActivityEditEmailBinding2 implements this by storing the view model and requesting a rebind.
     */
    public abstract void setViewModel(EditEmailViewModel viewModel);
}
