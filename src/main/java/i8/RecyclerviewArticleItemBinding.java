package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_article_item. */
public class RecyclerviewArticleItemBinding extends ViewDataBinding {
    public RecyclerviewArticleItemBinding(View root) {
        super(root);
    }
}
