package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import kotlin.Unit;

import com.elverel.app.AppController;
import com.elverel.app.R;
import i8.ActivityWebviewBinding;
import util.DateFormatter;

/**
 * Shows the page named by the "LOAD_URL" extra.
 */
public final class ActivityWebViewPage extends AppCompatActivity {
    public ActivityWebviewBinding binding;

    // Attributes from the starting intent.
    public String loadedUrl;
    public boolean isArticle;

    public final SlideBackCallback backCallback = new SlideBackCallback(this);

    private void initToolbar() {
        Toolbar toolbar = binding.toolbar;

        // Set the navigation life cycle event.
        DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(8, this));

        toolbar.setOnMenuItemClickListener(new ScreenListener(13, this));
    }

    /**
     * Without extras this shows an error and finishes, but onCreate still continues. loadedUrl
     * then stays null and no page loads.
     */
    private void checkParameter() {
        Bundle extras = getIntent().getExtras();
        Unit unitContinueWith;
        if (extras != null) {
            loadedUrl = extras.getString("LOAD_URL");
            extras.getBoolean("HAS_HOME_BUTTON", true);
            // Defaults to false when the caller does not set it.
            isArticle = extras.getBoolean("IS_ARTICLE", false);
            unitContinueWith = Unit.INSTANCE;
        } else {
            unitContinueWith = null;
        }
        if (unitContinueWith == null) {
            AppController.showToast(getResources().getString(R.string.data_error));
            finish();
        }
    }

    private void initWebView() {
        WebView webView = binding.webView;

        // Simulates a pinch zoom using the pixel density of the screen.
        webView.setInitialScale(2);

        // Implementation of WebSettings for use with WebView.
        WebSettings settings = webView.getSettings();

        // Java script is enabled.
        settings.setJavaScriptEnabled(true);

        // Turn the web view wide port.
        settings.setUseWideViewPort(true);

        // Lets pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);

        settings.setAllowFileAccess(false);

        // Use the application's own user agent.
        settings.setUserAgentString(getString(R.string.user_agent));

        // Use the default cache behaviour.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Allow loading passive http content, such as images, from HTTPS pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Bind the web chrome client on this.
        webView.setWebChromeClient(new WebChromeHandler(this, 3));

        // Bind the web view client on this.
        webView.setWebViewClient(new WebViewHandler(3, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set binding.
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());

        // Initiate components.
        checkParameter();
        // checkParameter runs first so loadedUrl is known before anything loads.
        initToolbar();
        initWebView();

        // Add callback.
        getOnBackPressedDispatcher().addCallback(backCallback);

        // Show progress.
        View progressBar = binding.iProgressBar;
        progressBar.setVisibility(View.VISIBLE);

        // Load the URL.
        String url = loadedUrl;
        if (url != null) {
            // The page is loaded last, after the settings and both clients are in place, so the
            // first page uses them.
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public final void onDestroy() {
        // Child views are removed before destroy(). The WebView must not be used after destroy().
        binding.webView.removeAllViews();
        binding.webView.destroy();
        super.onDestroy();
    }
}
