/*
 * Adds a public view model field and dirty flags to its base; nothing here reads or binds them.
 */
package i8;

import android.view.View;

import com.elverel.app.viewmodels.FunNowBindViewModel;

/** Binding of layout/activity_fun_now_bind; the phone is read when the code is asked for. */
public class ActivityFunNowBindBinding extends ActivityFunNowBindBaseBinding {
    public FunNowBindViewModel viewModel;
    public long mDirtyFlags;

    public ActivityFunNowBindBinding(View root) {
        super(root);
    }
}
