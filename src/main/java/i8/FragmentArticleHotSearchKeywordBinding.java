/*
 * Binds a layout whose root view is itself the RecyclerView, so the list comes from casting the
 * root rather than from an id lookup, and any other root type throws ClassCastException.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of layout/fragment_article_hot_search_keyword: a list of keywords to search. */
public class FragmentArticleHotSearchKeywordBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public FragmentArticleHotSearchKeywordBinding(View root) {
        super(root);
        recyclerView = (RecyclerView) root;
    }
}
