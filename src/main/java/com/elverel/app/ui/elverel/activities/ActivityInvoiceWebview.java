/*
 * Shows a web page in a WebView. onCreate reads LOAD_URL from the intent extras into loadUrl, sets
 * the WebView's settings and its chrome and view clients, registers a back callback, shows the
 * progress bar and starts the load. If the intent has no extras, it shows two toasts and calls
 * finish(), yet the setup and the load below still run with loadUrl at its initial empty value.
 * The binding is read again before each step and throws if unset. onDestroy removes the WebView's
 * child views and destroys it before the superclass cleanup runs.
 */
package com.elverel.app.ui.elverel.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import i8.ActivityInvoiceWebviewBinding;
import com.elverel.app.AppController;
import kotlin.jvm.internal.Intrinsics;
import util.DateFormatter;

public final class ActivityInvoiceWebview extends BaseActivity {

   public ActivityInvoiceWebviewBinding binding;
   public final SlideBackCallback backPressedCallback;
   /**
    * Starts as "" so it is never null; onCreate overwrites it from the extras.
    */
   public String loadUrl;
   
   public ActivityInvoiceWebview() {
      super(12);
      this.loadUrl = "";
      this.backPressedCallback = new SlideBackCallback(this);
   }
   
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      LayoutInflater layoutInflater = this.getLayoutInflater();
      ActivityInvoiceWebviewBinding inflated = androidx.databinding.DataBindingUtil.inflate(layoutInflater, com.elverel.app.R.layout.activity_invoice_webview, null, false, null);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
      this.binding = inflated;
      // Lets LiveData used in the layout's expressions update views while the activity is active.
      inflated.setLifecycleOwner(this);
      ViewDataBinding rootBinding = this.binding;
      if (rootBinding != null) {
         this.setContentView(rootBinding.getRoot());
         Bundle extras = this.getIntent().getExtras();
         kotlin.Unit result;
         if (extras != null) {
            // A bundle without the key gives "", which still sets result to Unit, so no toast is
            // shown.
            String url = extras.getString("LOAD_URL", "");
            Intrinsics.checkNotNullExpressionValue(url, "it.getString(BundleKey.LOAD_URL, \"\")");
            this.loadUrl = url;
            result = kotlin.Unit.INSTANCE;
         } else {
            result = null;
         }

         // finish() does not end this method; everything below still runs.
         if (result == null) {
            Typeface typeface = AppController.fontTypeface;
            AppController.showServerBusyToast();
            String message = this.getResources().getString(com.elverel.app.R.string.data_error);
            AppController.showToast(message);
            this.finish();
         }

         ActivityInvoiceWebviewBinding currentBinding = this.binding;
         if (currentBinding != null) {
            Toolbar toolbar = currentBinding.toolbar;
            Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
            DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(14, this));
            currentBinding = this.binding;
            if (currentBinding != null) {
               WebView webView = currentBinding.webView;
               WebSettings settings = webView.getSettings();
               settings.setJavaScriptEnabled(true);
               // Together with overview mode, the page is laid out at its own viewport width and
               // zoomed out to fit the screen width.
               settings.setUseWideViewPort(true);
               settings.setLoadWithOverviewMode(true);
               settings.setDomStorageEnabled(true);
               // Turns off access to the device's file system through file URLs in this WebView.
               settings.setAllowFileAccess(false);
               // -1 is WebSettings.LOAD_DEFAULT, which uses the cache according to the normal HTTP
               // cache rules.
               settings.setCacheMode(-1);
               // HTTP resources embedded in an HTTPS page are never loaded.
               settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
               webView.setWebChromeClient(new WebChromeHandler(this, 1));
               webView.setWebViewClient(new WebViewHandler(1, this));
               SlideBackCallback callback = this.backPressedCallback;
               // Registered without a lifecycle owner, so it stays on this activity's dispatcher
               // until removed.
               this.getOnBackPressedDispatcher().addCallback(callback);
               currentBinding = this.binding;
               if (currentBinding != null) {
                  View progressBar = currentBinding.iProgressBar;
                  Intrinsics.checkNotNullExpressionValue(progressBar, "binding.iProgressBar");
                  // 0 is View.VISIBLE, so the bar is visible before the load begins.
                  progressBar.setVisibility(0);
                  currentBinding = this.binding;
                  if (currentBinding != null) {
                     // Loads whatever loadUrl holds after the extras were read; this is the last
                     // step of onCreate.
                     currentBinding.webView.loadUrl(this.loadUrl);
                     return;
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     throw null;
                  }
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }
   
   @Override
   public final void onDestroy() {
      ActivityInvoiceWebviewBinding currentBinding = this.binding;
      if (currentBinding != null) {
         // Child views are removed before destroy(); the WebView must not be used after that call.
         currentBinding.webView.removeAllViews();
         currentBinding = this.binding;
         if (currentBinding != null) {
            // Releases the WebView's internal state before the superclass's onDestroy runs.
            currentBinding.webView.destroy();
            super.onDestroy();
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }
}
