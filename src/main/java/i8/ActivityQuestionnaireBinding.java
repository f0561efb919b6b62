/*
 * Wraps the questionnaire layout's root and exposes no child views.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_questionnaire. */
public class ActivityQuestionnaireBinding extends ViewDataBinding {
    public ActivityQuestionnaireBinding(View root) {
        super(root);
    }
}
