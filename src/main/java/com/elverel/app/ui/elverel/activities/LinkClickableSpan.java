/*
 * Makes a span of hint text clickable. A tap builds a URL by appending a fixed path directly to
 * ApiConfig.baseUrl, with no separator added, and hands it to ActivityThirdPartyBind.openWebPage.
 * Index 0 chooses one path and any other index the second.
 */
package com.elverel.app.ui.elverel.activities;

import android.text.style.ClickableSpan;
import android.view.View;

import com.elverel.app.api.ApiConfig;

/** The "了解詳情" (details) links of ActivityThirdPartyBind's hints: 0 Asia Miles' page, 1 FamilyMart's. */
public final class LinkClickableSpan extends ClickableSpan {
    private final ActivityThirdPartyBind activity;
    private final int index;

    public LinkClickableSpan(ActivityThirdPartyBind activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.openWebPage(ApiConfig.baseUrl + (index == 0 ? "page/asiamiles" : "page/familymart"));
    }
}
