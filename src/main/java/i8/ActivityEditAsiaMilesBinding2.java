/*
 * Keeps the input field and the view model's saveStatus in step both ways. Typing writes the text
 * into saveStatus, and each binding pass writes saveStatus back into the field through
 * TwoWayText.set.
 */
package i8;

import android.view.View;

import com.elverel.app.viewmodels.EditAsiaMilesViewModel;

/** Binding of layout/activity_edit_asia_miles: the number field shows and edits the view model's saveStatus. */
public class ActivityEditAsiaMilesBinding2 extends ActivityEditAsiaMilesBinding {
    private EditAsiaMilesViewModel viewModel;

    public ActivityEditAsiaMilesBinding2(View root) {
        super(root);
        asiaMilesInput.addTextChangedListener(new TwoWayText(text -> {
            // Edits made before a view model is set are dropped rather than stored.
            if (viewModel != null) viewModel.saveStatus.setValue(text);
        }));
    }

    @Override
    public void setViewModel(EditAsiaMilesViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        if (viewModel == null) return;
        updateLiveDataRegistration(0, viewModel.saveStatus);
        TwoWayText.set(asiaMilesInput, viewModel.saveStatus.getValue());
    }
}
