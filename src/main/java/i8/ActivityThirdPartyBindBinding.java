package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_third_party_bind. */
public class ActivityThirdPartyBindBinding extends ViewDataBinding {
    public ActivityThirdPartyBindBinding(View root) {
        super(root);
    }
}
