/*
 * Shows a web page for the bind flow in a WebView, using a URL passed in the intent. onCreate
 * reads LOAD_URL, configures the WebView, attaches chrome and client handlers, shows the progress
 * view and starts the load. onDestroy tears the WebView down before the activity is destroyed.
 * Unlike the other screens, it extends AppCompatActivity directly and has no view model or
 * analytics call.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elverel.app.AppController;
import com.elverel.app.R;

import i8.ActivityFamilyMartBindBinding;
import kotlin.Unit;
import util.DateFormatter;

public final class ActivityFamilyMartBind extends AppCompatActivity {
    public ActivityFamilyMartBindBinding binding;
    public String loadUrl;
    /**
     * Created as the activity is constructed, before onCreate registers it with the back
     * dispatcher.
     */
    public final SlideBackCallback backPressedCallback = new SlideBackCallback(this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityFamilyMartBindBinding inflate = ActivityFamilyMartBindBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        inflate.setLifecycleOwner(this);
        ActivityFamilyMartBindBinding activityFamilyMartBindBinding = this.binding;
        setContentView(activityFamilyMartBindBinding.getRoot());
        Bundle extras = getIntent().getExtras();
        Unit unit = null;
        if (extras != null) {
            // A missing key leaves loadUrl null, and the load below is then skipped while the
            // screen stays open.
            this.loadUrl = extras.getString("LOAD_URL");
            unit = Unit.INSTANCE;
        }
        // Here the toast is shown before finish, and setup below continues on the finishing
        // activity.
        if (unit == null) {
            AppController.showToast(getResources().getString(R.string.data_error));
            finish();
        }
        ActivityFamilyMartBindBinding activityFamilyMartBindBinding2 = this.binding;
        Toolbar toolbar = activityFamilyMartBindBinding2.toolbar;
        DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(9, this));
        ActivityFamilyMartBindBinding activityFamilyMartBindBinding3 = this.binding;
        WebView webView = activityFamilyMartBindBinding3.webView;
        webView.setInitialScale(2);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        // JavaScript and DOM storage are on, file URLs are off, and http content inside https
        // pages is always blocked.
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setWebChromeClient(new WebChromeHandler(this, 0));
        webView.setWebViewClient(new WebViewHandler(0, this));
        getOnBackPressedDispatcher().addCallback(this.backPressedCallback);
        ActivityFamilyMartBindBinding activityFamilyMartBindBinding4 = this.binding;
        View view = activityFamilyMartBindBinding4.iProgressBar;
        // The progress view is made visible before the load begins; nothing in this class hides it
        // again.
        view.setVisibility(0);
        String str = this.loadUrl;
        if (str != null) {
            ActivityFamilyMartBindBinding activityFamilyMartBindBinding5 = this.binding;
            activityFamilyMartBindBinding5.webView.loadUrl(str);
        }
    }

    @Override
    public final void onDestroy() {
        // binding is set in onCreate, so this relies on onCreate having run. Child views are
        // removed before destroy, and both happen before super.onDestroy.
        ActivityFamilyMartBindBinding activityFamilyMartBindBinding = this.binding;
        activityFamilyMartBindBinding.webView.removeAllViews();
        ActivityFamilyMartBindBinding activityFamilyMartBindBinding2 = this.binding;
        activityFamilyMartBindBinding2.webView.destroy();
        super.onDestroy();
    }
}
