package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_order_record. */
public class ActivityOrderRecordBinding extends ViewDataBinding {
    public ActivityOrderRecordBinding(View root) {
        super(root);
    }
}
