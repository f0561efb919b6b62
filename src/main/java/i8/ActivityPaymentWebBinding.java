/*
 * Holds the views of the payment page: the toolbar, a progress bar and the WebView that shows the
 * page. The constructor finds them by id once, and inflate builds the layout without a parent.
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

/** Binding of layout/activity_payment_web: the payment page under its toolbar, with a progress bar while it loads. */
public class ActivityPaymentWebBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ProgressBar iProgressBar;
    public final WebView webView;

    /**
     * Looks up the views once; callers then drive the WebView and the progress bar directly
     * through these fields.
     */
    public ActivityPaymentWebBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        iProgressBar = root.findViewById(R.id.iProgressBar);
        webView = root.findViewById(R.id.webView);
    }

    /**
     * The root comes back detached because there is no parent and attachToParent is false; the
     * activity sets it as its content.
     */
    public static ActivityPaymentWebBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_payment_web, null, false);
    }
}
