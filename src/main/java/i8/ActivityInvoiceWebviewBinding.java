/*
 * Finds the invoice screen's toolbar, progress bar and web view once, when the binding is built
 * over the inflated root; it holds no variables.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.elverel.app.R;

/** Binding of layout/activity_invoice_webview: the invoice page under its toolbar, with a progress bar while it loads. */
public class ActivityInvoiceWebviewBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ProgressBar iProgressBar;
    public final WebView webView;

    public ActivityInvoiceWebviewBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        iProgressBar = root.findViewById(R.id.iProgressBar);
        webView = root.findViewById(R.id.webView);
    }

    /**
     * Inflates without a parent and without attaching, so the caller must set the returned root as
     * the screen's content.
     */
    public static ActivityInvoiceWebviewBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_invoice_webview, null, false);
    }
}
