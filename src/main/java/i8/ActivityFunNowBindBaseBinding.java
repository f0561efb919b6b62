/*
 * Finds the toolbar, the phone field and the submit view in the inflated root once, at
 * construction. The submit view is a TextView rather than a Button. The subclass adds the view
 * model.
 */
package i8;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;

/**
 * The views of layout/activity_fun_now_bind, as its screen names them; ActivityFunNowBindBinding
 * (the binding the mapper makes) holds the view model.
 */
public abstract class ActivityFunNowBindBaseBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final EditText etPhone;
    public final TextView btnSubmit;

    protected ActivityFunNowBindBaseBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        etPhone = root.findViewById(R.id.etPhone);
        btnSubmit = root.findViewById(R.id.btnSubmit);
    }
}
