/*
 * Hosts the payment page in a WebView. onCreate takes the URL from PaymentWebViewModel.loadUrl and
 * either hands a deep-link URL to DateFormatter.openDeepLink or loads the page while a Firebase
 * Performance trace runs. When the app is reopened through an elverel.movieorder:/ URL with a
 * linepay/ segment, onNewIntent strips that prefix and loads the remainder only if its host
 * matches the original payment page. Any other return URL opens ActivityPaymentError, and when
 * that screen returns, its result callback finishes this activity.
 */
package com.elverel.app.ui.elverel.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;

import com.elverel.app.AppController;
import com.elverel.app.R;
import i8.ActivityPaymentWebBinding;
import com.elverel.app.viewmodels.PaymentWebViewModel;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.Locale;

import kotlin.jvm.internal.Reflection;
import util.DateFormatter;

public final class ActivityPaymentWeb extends BaseActivity {
    public static final int DEFAULT_REQUEST = RESULT_CANCELED;

    public Trace trace;
    public ActivityPaymentWebBinding binding;
    public final ViewModelLazy<PaymentWebViewModel> viewModel;
    public final ActivityResultLauncher<Intent> errorLauncher;
    public final OnBackPressedCallback onBackPressedCallback;

    public ActivityPaymentWeb() {
        super(21);
        viewModel = new ViewModelLazy<PaymentWebViewModel>(
                Reflection.getOrCreateKotlinClass(PaymentWebViewModel.class),
                this::getViewModelStore,
                this::getDefaultViewModelProviderFactory);
        // Registered in the constructor because result launchers must be registered before the
        // activity starts. The callback ignores the result code.
        errorLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> finish());
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
    }

    /**
     * Strips everything up to and including "linepay/" from a LINE Pay return URL.
     */
    public static String stripLinePayPrefix(String input) {
        String lowerCase = input.toLowerCase(Locale.ENGLISH);
        if (lowerCase.contains("elverel.movieorder:/") && input.contains("linepay/")) {
            input = input.substring(input.indexOf("linepay/") + 8);
        }
        return input;
    }

    public final PaymentWebViewModel getViewModel() {
        return viewModel.getValue();
    }

    public final void showErrorPage(String errorMessage) {
        Intent intent = new Intent(this, ActivityPaymentError.class);
        intent.putExtra("BUNDLE_ERROR_MSG", errorMessage);
        errorLauncher.launch(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        binding = ActivityPaymentWebBinding.inflate(getLayoutInflater());
        binding.setLifecycleOwner(this);

        setContentView(binding.getRoot());
        // Called with a fixed label before any other setup. The null-URL branch and onNewIntent
        // call it with other labels.
        getViewModel().openWithParams("payment_start");

        initToolbar();

        initWebView();

        getOnBackPressedDispatcher().addCallback(onBackPressedCallback);

        String url = getViewModel().loadUrl;
        if (url != null) {
            // Matched regardless of case, so a URL containing "DeepLink" also counts.
            boolean isDeepLink = url.toLowerCase(Locale.ENGLISH).contains("deep_link")
                    || url.toLowerCase(Locale.ENGLISH).contains("deeplink");
            if (isDeepLink) {
                DateFormatter.openDeepLink(this, url);
            } else {
                // Only the page-load branch creates a trace, so the field stays null when a deep
                // link is opened.
                trace = FirebasePerformance.getInstance().newTrace("loadingMoviePaymentWebView");
                trace.start();
                binding.iProgressBar.setVisibility(View.VISIBLE);
                binding.webView.loadUrl(url);
            }
        } else {
            getViewModel().openWithParams("payment_error_with_null_url");
            // A null loadUrl leaves nothing to show, so the screen closes and shows a data-error
            // toast.
            finish();
            AppController.showToast(getResources().getString(R.string.data_error));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebView webView = binding.webView;
        webView.setInitialScale(2);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for the payment page. File access and mixed HTTP
        // content inside HTTPS pages are off.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setWebChromeClient(new WebChromeHandler(this, 2));
        webView.setWebViewClient(new WebViewHandler(2, this));
    }

    private boolean isPaymentHostUrl(String url) {
        String loadUrl = getViewModel().loadUrl;
        if (loadUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String host = target.getHost();
        String paymentHost = Uri.parse(loadUrl).getHost();
        return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && host != null
                && host.equalsIgnoreCase(paymentHost);
    }

    private void initToolbar() {
        Toolbar toolbar = binding.toolbar;
        DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(24, this));
        toolbar.setOnMenuItemClickListener(item -> {
            onBackPressed();
            return true;
        });
    }

    @Override
    public final void onDestroy() {
        // The WebView's children are removed and the WebView is destroyed before super.onDestroy,
        // while the binding still refers to it.
        binding.webView.removeAllViews();
        binding.webView.destroy();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent() below returns the new return URL, not the
        // one that started the activity.
        setIntent(intent);
        getViewModel().openWithParams("weak_up_from_linepay");
        Uri schemeUri = getIntent().getData();
        // An intent without data does nothing beyond the label call above.
        if (schemeUri != null) {
            String schemeUrl = schemeUri.toString();
            String lowerCase = schemeUrl.toLowerCase(Locale.ENGLISH);
            String deepLink = stripLinePayPrefix(schemeUrl);
            // All three checks must pass: the original string starts with the scheme, it contains
            // linepay/, and the stripped remainder is on the payment host.
            if (lowerCase.startsWith("elverel.movieorder:/") && schemeUrl.contains("linepay/")
                    && isPaymentHostUrl(deepLink)) {
                binding.webView.loadUrl(deepLink);
            } else {
                getViewModel().openWithParams("weak_up_from_linepay_process_error");
                // Shows a fixed message. When the error screen returns, errorLauncher finishes
                // this activity as well.
                showErrorPage("抱歉！發生了系統非預期錯誤，請至訂單中心確認訂票結果後，決定是否需再次預定");
            }
        }
    }
}
