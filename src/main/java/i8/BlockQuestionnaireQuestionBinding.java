/*
 * Wraps the questionnaire question block's root and exposes no child views.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/block_questionnaire_question. */
public class BlockQuestionnaireQuestionBinding extends ViewDataBinding {
    public BlockQuestionnaireQuestionBinding(View root) {
        super(root);
    }
}
