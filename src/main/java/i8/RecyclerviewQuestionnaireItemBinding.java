/*
 * Wraps a questionnaire row's root view for data binding; it finds no views and binds no data.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_questionnaire_item. */
public class RecyclerviewQuestionnaireItemBinding extends ViewDataBinding {
    public RecyclerviewQuestionnaireItemBinding(View root) {
        super(root);
    }
}
