package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_collect_article_item. */
public class RecyclerviewCollectArticleItemBinding extends ViewDataBinding {
    public RecyclerviewCollectArticleItemBinding(View root) {
        super(root);
    }
}
