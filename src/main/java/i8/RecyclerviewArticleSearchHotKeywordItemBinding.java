package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_article_search_hot_keyword_item. */
public class RecyclerviewArticleSearchHotKeywordItemBinding extends ViewDataBinding {
    public RecyclerviewArticleSearchHotKeywordItemBinding(View root) {
        super(root);
    }
}
