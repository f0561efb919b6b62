/*
 * Chrome client for the app's web views, sharing WebViewHandler's index scheme so that
 * WebViewHandler.progressBar finds the right bar for the screen. The bar stays visible below 100
 * progress and is hidden at 100, and a null bar is skipped. Only index 3 takes page titles.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The app's web pages' progress, told apart by index as WebViewHandler's: the progress bar goes
 * once the page is in; ActivityWebViewPage (3) shows the page's title in its toolbar.
 */
public final class WebChromeHandler extends WebChromeClient {
    private final Activity activity;
    private final int index;

    public WebChromeHandler(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        View bar = WebViewHandler.progressBar(activity, index);
        // Runs many times per load, each call setting the visibility again: 40 shows the bar and
        // 100 hides it.
        if (bar != null) bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Null or empty titles keep the toolbar's current title; the cast needs index 3 to be
        // given only to an ActivityWebViewPage.
        if (index == 3 && title != null && !title.isEmpty()) ((ActivityWebViewPage) activity).binding.toolbar.setTitle(title);
    }
}
