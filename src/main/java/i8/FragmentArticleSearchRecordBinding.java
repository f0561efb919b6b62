package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_article_search_record. */
public class FragmentArticleSearchRecordBinding extends ViewDataBinding {
    public FragmentArticleSearchRecordBinding(View root) {
        super(root);
    }
}
