/*
 * Resolves the bind screen's toolbar, web view and progress view from the inflated root; the
 * progress view is typed only as View, so callers can just show or hide it.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;

/**
 * The views of layout/activity_family_mart_bind, as its screen names them; the mapper makes
 * ActivityFamilyMartBindBinding2.
 */
public abstract class ActivityFamilyMartBindBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final WebView webView;
    public final View iProgressBar;

    protected ActivityFamilyMartBindBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        webView = root.findViewById(R.id.webView);
        iProgressBar = root.findViewById(R.id.iProgressBar);
    }

    /**
     * No parent is given, so the returned root is not attached; the screen must add it itself.
     */
    public static ActivityFamilyMartBindBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_family_mart_bind, null, false);
    }
}
