package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_invoice_webview. */
public class ActivityInvoiceWebviewBinding extends ViewDataBinding {
    public ActivityInvoiceWebviewBinding(View root) {
        super(root);
    }
}
