/*
 * Mirrors the address field and sendStatus both ways. Each text change is written into sendStatus,
 * and each binding pass, which reruns when sendStatus changes, writes its value back into the
 * field through TwoWayText.set.
 */
package i8;

import android.view.View;

import com.elverel.app.viewmodels.EditEmailViewModel;

/** Binding of layout/activity_edit_email: the address field shows and edits the view model's sendStatus. */
public class ActivityEditEmailBinding2 extends ActivityEditEmailBinding {
    private EditEmailViewModel viewModel;

    public ActivityEditEmailBinding2(View root) {
        super(root);
        emailInput.addTextChangedListener(new TwoWayText(text -> {
            // Typing before setViewModel is called changes nothing in any view model.
            if (viewModel != null) viewModel.sendStatus.setValue(text);
        }));
    }

    @Override
    public void setViewModel(EditEmailViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        if (viewModel == null) return;
        updateLiveDataRegistration(0, viewModel.sendStatus);
        TwoWayText.set(emailInput, viewModel.sendStatus.getValue());
    }
}
