/*
 * Checks that both ways of showing a web page in the legacy app load the URL they are given. These
 * are WebviewActivity with its LOAD_URL extra, and the forgotten-password page that
 * LoginActivityFragment lays over its form and removes on back.
 */
package com.elverel.app.legacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.GlobalParams;
import com.elverel.app.LoginActivityFragment;
import com.elverel.app.R;
import com.elverel.app.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegacyWebPageTest {

    @Test
    public void theActivityAndTheFragmentLoadTheirLoadUrl() throws Exception {
        // A path that the local test server answers.
        String url = "http://127.0.0.1:8765/legacy/page/event1";
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class,
                new Intent().putExtra("LOAD_URL", url)).setup().get();
        AppTestSupport.idleUntil(() -> page.findViewById(R.id.wvWeb) != null);
        // The shadow records the URL passed to the WebView, so no page has to finish loading.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wvWeb)).getLastLoadedUrl());

        // "Forgotten password" on the login screen lays the page over it; back takes it away.
        LoginActivityFragment login = Robolectric.buildActivity(LoginActivityFragment.class).setup().get();
        login.findViewById(R.id.tvPasswrod).performClick();
        AppTestSupport.idleUntil(() -> login.findViewById(R.id.wvWeb) != null);
        assertEquals(GlobalParams.FORGET_MOVIE_PASSWORD,
                shadowOf((WebView) login.findViewById(R.id.wvWeb)).getLastLoadedUrl());
        // Popping the back stack runs later on the main looper, hence the wait until the WebView
        // is gone.
        login.getSupportFragmentManager().popBackStack();
        AppTestSupport.idleUntil(() -> login.findViewById(R.id.wvWeb) == null);
    }
}
