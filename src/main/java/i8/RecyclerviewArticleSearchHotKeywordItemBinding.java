/*
 * The root view is the keyword TextView itself, so it is cast directly, and the layout's root must
 * be a TextView or construction throws.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_article_search_hot_keyword_item: one keyword. */
public class RecyclerviewArticleSearchHotKeywordItemBinding extends ViewDataBinding {
    public final TextView tvKeyword;

    public RecyclerviewArticleSearchHotKeywordItemBinding(View root) {
        super(root);
        tvKeyword = (TextView) root;
    }
}
