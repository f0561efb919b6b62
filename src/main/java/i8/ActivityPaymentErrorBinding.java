package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_payment_error. */
public class ActivityPaymentErrorBinding extends ViewDataBinding {
    public ActivityPaymentErrorBinding(View root) {
        super(root);
    }
}
