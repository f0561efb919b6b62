/*
 * Checks that both web-view screens load exactly the address given in the LOAD_URL extra, and that
 * a page started without that extra shows the data-error toast and finishes. It also asserts their
 * web settings: the custom user agent on the general page and mixed content blocked on the invoice
 * page. Booking.open fetches the same address to confirm the server serves the expected page
 * content.
 */
package com.elverel.app.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;

import com.elverel.app.AppTestSupport;
import com.elverel.app.api.ApiConfig;
import com.elverel.app.ui.elverel.activities.ActivityInvoiceWebview;
import com.elverel.app.ui.elverel.activities.ActivityWebViewPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void theWebPagesShowThePageTheirLoadUrlNamesOrCloseWithoutOne() throws Exception {
        AppTestSupport.online();
        String address = ApiConfig.baseUrl + "premiere/how_to_join";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWebViewPage.class).putExtra("LOAD_URL", address);
        ActivityWebViewPage page = Robolectric.buildActivity(ActivityWebViewPage.class, intent).setup().get();
        // The shadow WebView records the last URL passed to loadUrl, so this shows the extra
        // reached the WebView unchanged.
        assertEquals(address, shadowOf(page.binding.webView).getLastLoadedUrl());
        assertEquals("ElverelApp/1.0 (Android)", page.binding.webView.getSettings().getUserAgentString());
        // Fetches the address directly to check the page content itself, which the shadow WebView
        // does not render.
        assertTrue(Booking.open(address).contains("如何參加特映"));

        Intent invoice = new Intent(RuntimeEnvironment.getApplication(), ActivityInvoiceWebview.class).putExtra("LOAD_URL", address);
        ActivityInvoiceWebview invoicePage = Robolectric.buildActivity(ActivityInvoiceWebview.class, invoice).setup().get();
        assertEquals(address, shadowOf(invoicePage.binding.webView).getLastLoadedUrl());
        // The invoice page gets the same address but is checked for its mixed-content setting
        // instead of the user agent.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, invoicePage.binding.webView.getSettings().getMixedContentMode());

        // With no intent at all, the screen refuses during setup and is already finishing.
        ActivityWebViewPage none = Robolectric.buildActivity(ActivityWebViewPage.class).setup().get();
        assertTrue(none.isFinishing());
        assertEquals("資料錯誤，請稍後再試", ShadowToast.getTextOfLatestToast());
    }
}
