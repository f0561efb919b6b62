/*
 * Keeps the validation-code field and the model's verificationToken in step both ways. A text
 * watcher in the constructor writes every edit into the model. executeBindings pushes the model's
 * token back into the field. The model must be set through setViewModel for either direction to
 * act.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elverel.app.R;
import com.elverel.app.viewmodels.ValidationViewModel;

/** Binding of layout/activity_validation: the code field is two-way (verificationToken). */
public class ActivityValidationBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final EditText etValidation;
    public final Button btnValidate;
    public final Button btnResend;
    private ValidationViewModel viewModel;

    public ActivityValidationBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        etValidation = root.findViewById(R.id.etValidation);
        btnValidate = root.findViewById(R.id.btnValidate);
        btnResend = root.findViewById(R.id.btnResend);
        // The watcher stays attached for the binding's lifetime, and it writes only while a model
        // is set, so typing before setViewModel is not stored.
        TextViewBindingAdapter.setTextWatcher(etValidation, null, null, null, () -> {
            if (viewModel != null) viewModel.verificationToken = etValidation.getText().toString();
        });
    }

    public static ActivityValidationBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_validation, null, false);
    }

    public ValidationViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(ValidationViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // TextViewBindingAdapter.setText leaves the field alone when its text already matches, so
        // pushing back what the watcher just stored does not reset the field or loop.
        if (viewModel != null) TextViewBindingAdapter.setText(etValidation, viewModel.verificationToken);
    }
}
