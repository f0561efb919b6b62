package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_payment_web. */
public class ActivityPaymentWebBinding extends ViewDataBinding {
    public ActivityPaymentWebBinding(View root) {
        super(root);
    }
}
