/*
 * Finds the code-entry screen's views once, at construction: the phone line, the code field, and
 * the resend and confirm views, which are plain TextViews.
 */
package i8;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;

/**
 * The views of layout/activity_fun_now_validation, as its screen names them;
 * ActivityFunNowValidationBinding (the binding the mapper makes) binds the view model to them.
 */
public abstract class ActivityFunNowValidationBaseBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView tvPhone;
    public final EditText etCodes;
    public final TextView btnResend;
    public final TextView btnConfirm;

    /**
     * Each lookup yields null when the layout lacks that id, and the subclass's listener on
     * etCodes needs that field to be present.
     */
    protected ActivityFunNowValidationBaseBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        tvPhone = root.findViewById(R.id.tvPhone);
        etCodes = root.findViewById(R.id.etCodes);
        btnResend = root.findViewById(R.id.btnResend);
        btnConfirm = root.findViewById(R.id.btnConfirm);
    }
}
