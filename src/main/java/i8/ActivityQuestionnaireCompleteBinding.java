/*
 * Wraps the questionnaire-complete layout's root and exposes no child views of its own.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_questionnaire_complete. */
public class ActivityQuestionnaireCompleteBinding extends ViewDataBinding {
    public ActivityQuestionnaireCompleteBinding(View root) {
        super(root);
    }
}
