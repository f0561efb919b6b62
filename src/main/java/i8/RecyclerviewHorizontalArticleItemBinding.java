/*
 * Holds only the root view of its layout; it looks up no child views and binds no data.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_horizontal_article_item. */
public class RecyclerviewHorizontalArticleItemBinding extends ViewDataBinding {
    public RecyclerviewHorizontalArticleItemBinding(View root) {
        super(root);
    }
}
