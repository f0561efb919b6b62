package com.elverel.app.ui.elverel.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** ActivityFamilyMartBind's page (index 0): the progress bar shows until the page has loaded. */
public final class WebChromeHandler extends WebChromeClient {
    private final ActivityFamilyMartBind activity;
    private final int index;

    public WebChromeHandler(ActivityFamilyMartBind activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.binding.iProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
