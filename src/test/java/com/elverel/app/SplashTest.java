/*
 * Starts ActivitySplash online and offline and waits until it starts another activity. Online, it
 * must open ActivityMain with the launch intent's MOVIE_ID extra and leave StubServer's home data
 * in AppController.instance.
 */
package com.elverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elverel.app.ui.elverel.activities.ActivityMain;
import com.elverel.app.ui.elverel.activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashLoadsTheAppDataAndOpensTheMainWindow() throws Exception {
        AppTestSupport.online();
        // The MOVIE_ID extra must reach ActivityMain unchanged.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("MOVIE_ID", "m001");
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        AppTestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertEquals("m001", next.getStringExtra("MOVIE_ID"));
        // The server's home data lists two films in theaters.
        assertEquals(2, AppController.instance.getHomePageData().getInTheater().size());
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndGoesOn() throws Exception {
        AppTestSupport.setWifi(false);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Offline, the splash still starts the next activity, after a toast with the no-network
        // message.
        AppTestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。", ShadowToast.getTextOfLatestToast());
    }
}
