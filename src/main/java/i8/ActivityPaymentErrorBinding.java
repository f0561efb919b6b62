/*
 * Holds the views of the booking-failure screen: the toolbar, the error message and the re-ticket
 * button. The constructor looks each one up by id once, and inflate builds the binding from the
 * layout without a parent.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.elverel.app.R;

/** Binding of layout/activity_payment_error: why the booking failed. */
public class ActivityPaymentErrorBinding extends ViewDataBinding {
    public final Toolbar completeToolbar;
    public final TextView txtErrorMessage;
    public final Button btnReTicket;

    /**
     * Each field is found once here and reused afterward; an id missing from the layout leaves
     * that field null.
     */
    public ActivityPaymentErrorBinding(View root) {
        super(root);
        completeToolbar = root.findViewById(R.id.completeToolbar);
        txtErrorMessage = root.findViewById(R.id.txtErrorMessage);
        btnReTicket = root.findViewById(R.id.btnReTicket);
    }

    /**
     * Passing a null parent with attachToParent false returns a detached root, so the caller must
     * add getRoot() to a window or container itself.
     */
    public static ActivityPaymentErrorBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_payment_error, null, false);
    }
}
