package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_article_search. */
public class ActivityArticleSearchBinding extends ViewDataBinding {
    public ActivityArticleSearchBinding(View root) {
        super(root);
    }
}
