package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_payment_complete. */
public class ActivityPaymentCompleteBinding extends ViewDataBinding {
    public ActivityPaymentCompleteBinding(View root) {
        super(root);
    }
}
