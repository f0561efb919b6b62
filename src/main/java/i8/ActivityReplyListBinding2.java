package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_reply_list. */
public class ActivityReplyListBinding2 extends ViewDataBinding {
    public ActivityReplyListBinding2(View root) {
        super(root);
    }
}
