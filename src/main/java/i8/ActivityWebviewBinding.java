package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_webview. */
public class ActivityWebviewBinding extends ViewDataBinding {
    public ActivityWebviewBinding(View root) {
        super(root);
    }
}
