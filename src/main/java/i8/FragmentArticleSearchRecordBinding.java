/*
 * The root view is the RecyclerView itself and is cast directly, so this layout must keep a
 * RecyclerView as its root or construction throws.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of layout/fragment_article_search_record: a list of keywords to search. */
public class FragmentArticleSearchRecordBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public FragmentArticleSearchRecordBinding(View root) {
        super(root);
        recyclerView = (RecyclerView) root;
    }
}
