package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_collected_articles. */
public class ActivityCollectedArticlesBinding extends ViewDataBinding {
    public ActivityCollectedArticlesBinding(View root) {
        super(root);
    }
}
