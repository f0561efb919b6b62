/*
 * Drives the WebViews of four screens: it shows the screen's progress bar while a page loads and
 * hides it when the page finishes, and shouldOverrideUrlLoading decides whether the WebView
 * follows an address or the handler takes it. The activity passed in must be of the class that the
 * index names, because progressBar, onPageFinished and showPaymentResult cast it to that class.
 * The request-based callback hands off to the string one, so both callbacks share one set of
 * rules.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.ApiConfig;

import util.DateFormatter;

/**
 * The app's web pages, told apart by index: 0 ActivityFamilyMartBind, 1 ActivityInvoiceWebview,
 * 2 ActivityPaymentWeb, 3 ActivityWebViewPage. The progress bar shows while a page loads.
 * FamilyMart's login page goes to its "done" address once the account that logged in is bound:
 * the screen then closes and tells the one that opened it. An address that is no web
 * page (another app's, such as LINE Pay's, or the app's own elverel.movieorder: return) opens in
 * the app that handles it. The payment page's result address
 * (&lt;server&gt;paymentWeb/result?order_id=... or ?error_msg=...) ends the payment: the paid order
 * opens in ActivityPaymentComplete, a failure's message in ActivityPaymentError.
 */
public final class WebViewHandler extends WebViewClient {
    /** Where FamilyMart's login page goes once the account is bound. */
    static final String DONE = "partner/familymart/done";
    /**
     * Picks the screen, and with it the cast and the address rules; an index outside 0 to 3 gets
     * no progress bar and only the generic scheme handling.
     */
    private final int index;
    private final Activity activity;

    public WebViewHandler(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    /** The progress bar of the screen at this index. */
    static View progressBar(Activity activity, int index) {
        // An activity of the wrong class for the index fails here with ClassCastException on the
        // first page start.
        switch (index) {
            case 0: return ((ActivityFamilyMartBind) activity).binding.iProgressBar;
            case 1: return ((ActivityInvoiceWebview) activity).binding.iProgressBar;
            case 2: return ((ActivityPaymentWeb) activity).binding.iProgressBar;
            case 3: return ((ActivityWebViewPage) activity).binding.iProgressBar;
            default: return null;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        View bar = progressBar(activity, index);
        if (bar != null) bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        View bar = progressBar(activity, index);
        if (bar != null) bar.setVisibility(View.GONE);
        // Only the payment screen carries a trace; the null check lets that screen run without
        // one.
        if (index == 2 && ((ActivityPaymentWeb) activity).trace != null) ((ActivityPaymentWeb) activity).trace.stop();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request's URI is turned back into a string so the same rules apply to both
        // callbacks.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the address itself; returning true means the
        // handler took it.
        if (url == null) return false;
        if (index == 0) {
            // On the FamilyMart screen every address without DONE loads normally, whatever its
            // scheme, so the generic handling below never runs for index 0.
            if (!url.contains(DONE)) return false;
            AppController.showToast(activity.getString(R.string.family_mart_bound));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            DateFormatter.overrideTransition(activity, R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        // The prefix must match the configured base exactly: "<base>paymentWeb/result?order_id=7"
        // matches, while the same path on another host falls through to the scheme check and,
        // being https, loads in the page.
        if (index == 2 && url.startsWith(ApiConfig.baseUrl + "paymentWeb/result")) {
            showPaymentResult(Uri.parse(url));
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        // http and https stay in the WebView; any other scheme goes out as an ACTION_VIEW intent.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) return false;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app takes this address: the page stays.
        }
        // True even when no app took the address, so the WebView never tries to load a scheme it
        // cannot.
        return true;
    }

    private void showPaymentResult(Uri result) {
        ActivityPaymentWeb payment = (ActivityPaymentWeb) activity;
        String orderId = result.getQueryParameter("order_id");
        // Only a present, non-empty order_id counts as success; "order_id=" with nothing after it
        // is handled as a failure.
        if (orderId != null && !orderId.isEmpty()) {
            payment.startActivity(new Intent(payment, ActivityPaymentComplete.class).putExtra("ORDER_ID", orderId));
            payment.setResult(Activity.RESULT_OK);
            payment.finish();
            return;
        }
        // ActivityPaymentError decodes the message itself, so it is handed on as the address has it.
        String message = "";
        // The encoded query is split by hand because getQueryParameter would decode it; with
        // several error_msg pairs the last one wins, and with none the message stays "".
        String query = result.getEncodedQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("error_msg=")) message = pair.substring("error_msg=".length());
        }
        // For example, "?error_msg=card%20declined" hands on "card%20declined", still encoded.
        payment.showErrorPage(message);
    }
}
