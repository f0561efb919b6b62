/*
 * Finds the edit screen's toolbar, input field and save button once, in the constructor, and
 * declares setViewModel for the concrete binding to implement. Callers get an instance through
 * inflate, which goes through DataBindingUtil with no parent, so the returned root is not attached
 * anywhere.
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
import com.elverel.app.viewmodels.EditAsiaMilesViewModel;

/**
 * The views of layout/activity_edit_asia_miles, as its screen names them; ActivityEditAsiaMilesBinding2
 * (the binding the mapper makes) binds the view model to them.
 */
public abstract class ActivityEditAsiaMilesBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final EditText asiaMilesInput;
    public final TextView saveButton;

    protected ActivityEditAsiaMilesBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        asiaMilesInput = root.findViewById(R.id.asiaMilesInput);
        saveButton = root.findViewById(R.id.saveButton);
    }

    public static ActivityEditAsiaMilesBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_edit_asia_miles, null, false);
    }

    /**
     * The concrete binding implements this by storing the view model and requesting a rebind.
     */
    public abstract void setViewModel(EditAsiaMilesViewModel viewModel);
}
