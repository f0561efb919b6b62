/*
 * Wraps a review score row's root view for data binding; it finds no views and binds nothing.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_review_score_item. */
public class RecyclerviewReviewScoreItemBinding extends ViewDataBinding {
    public RecyclerviewReviewScoreItemBinding(View root) {
        super(root);
    }
}
