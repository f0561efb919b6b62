package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_article_hot_search_keyword. */
public class FragmentArticleHotSearchKeywordBinding extends ViewDataBinding {
    public FragmentArticleHotSearchKeywordBinding(View root) {
        super(root);
    }
}
