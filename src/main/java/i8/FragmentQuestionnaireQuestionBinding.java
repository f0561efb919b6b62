/*
 * Holds only the root view of its layout, exposing no child views and binding no data.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_questionnaire_question. */
public class FragmentQuestionnaireQuestionBinding extends ViewDataBinding {
    public FragmentQuestionnaireQuestionBinding(View root) {
        super(root);
    }
}
