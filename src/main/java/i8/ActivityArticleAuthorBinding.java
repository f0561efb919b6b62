package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_article_author. */
public class ActivityArticleAuthorBinding extends ViewDataBinding {
    public ActivityArticleAuthorBinding(View root) {
        super(root);
    }
}
