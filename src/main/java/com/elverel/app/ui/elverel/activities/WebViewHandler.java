package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elverel.app.AppController;
import com.elverel.app.R;

import util.DateFormatter;

/**
 * ActivityFamilyMartBind's page (index 0). FamilyMart's login page goes to its "done" address once
 * the account that logged in is bound: the screen then closes and tells the one that opened it.
 */
public final class WebViewHandler extends WebViewClient {
    static final String DONE = "partner/familymart/done";
    private final int index;
    private final ActivityFamilyMartBind activity;

    public WebViewHandler(int index, ActivityFamilyMartBind activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.contains(DONE)) return false;
        AppController.showToast(activity.getString(R.string.family_mart_bound));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        DateFormatter.overrideTransition(activity, R.anim.slide_in_left, R.anim.slide_out_right);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.binding.iProgressBar.setVisibility(View.GONE);
    }
}
