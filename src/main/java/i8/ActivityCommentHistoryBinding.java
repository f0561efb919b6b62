package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_comment_history. */
public class ActivityCommentHistoryBinding extends ViewDataBinding {
    public ActivityCommentHistoryBinding(View root) {
        super(root);
    }
}
