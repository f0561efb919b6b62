package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_order_record. */
public class FragmentOrderRecordBinding extends ViewDataBinding {
    public FragmentOrderRecordBinding(View root) {
        super(root);
    }
}
