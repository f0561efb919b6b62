/*
 * Finds the edit-profile toolbar and the clIndicators layout in the inflated root, and holds the
 * view model that the screen sets and later reads back through getViewModel.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.viewmodels.EditProfileViewModel;

/** Binding of layout/activity_edit_profile: the step indicators above the page (clPage). */
public class ActivityEditProfileBinding2 extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ConstraintLayout clIndicators;
    private EditProfileViewModel viewModel;

    public ActivityEditProfileBinding2(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        clIndicators = root.findViewById(R.id.clIndicators);
    }

    public static ActivityEditProfileBinding2 inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_edit_profile, null, false);
    }

    public EditProfileViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Stores the view model, replacing any earlier one, then requests a rebind so pending bindings
     * run on the next frame; getViewModel returns null until this is called.
     */
    public void setViewModel(EditProfileViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }
}
