/*
 * Exercises the legacy MainActivity home against the local server. One test waits for the banner
 * data, then checks the announcement dialog, the scale ratio and the announce pager, and finally
 * every ad and button. clicked() and pageOpenedBy() tap a view and pop the started intent.
 * pageOpenedBy also requires that intent to open WebviewActivity and returns its LOAD_URL. The
 * pager's own timer is swapped for manual ticks so that paging doesn't depend on real time.
 */
package com.elverel.app.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elverel.app.AppTestSupport;
import com.elverel.app.GlobalParams;
import com.elverel.app.MainActivity;
import com.elverel.app.MovieMainActivityFragment;
import com.elverel.app.MyElveRelActivityFragment;
import com.elverel.app.MyRecordActivityFragment;
import com.elverel.app.R;
import com.elverel.app.WebviewActivity;
import com.elverel.app.utility.InfiniteViewPager;
import com.garsalix.Utility.ViewAdjuster;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LegacyHomeTest {

    private static Intent clicked(MainActivity home, View view) {
        view.performClick();
        // Pops the next started intent, which is null when the click started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String pageOpenedBy(MainActivity home, View view) {
        Intent intent = clicked(home, view);
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("LOAD_URL");
    }

    @Test
    public void theHomeShowsTheServersBannerAdsAndAnnounceAndItsButtonsOpenTheirScreens() throws Exception {
        AppTestSupport.online();
        // Cleared so the wait below sees this run's load and not a static value left by an earlier
        // test.
        GlobalParams.BANNER_DATA = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlMain).getVisibility());
        AppTestSupport.idleUntil(() -> GlobalParams.BANNER_DATA != null);

        // The announcement shows as the latest AlertDialog once the server's data is in.
        AlertDialog announce = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系統公告", shadowOf(announce).getTitle());
        assertEquals("本週末系統維護，暫停線上訂票服務。", shadowOf(announce).getMessage());

        // The legacy layout is scaled to fill the screen: by the larger of the two sides' ratios.
        assertEquals(Math.max(GlobalParams.SCREEN_WIDTH / 640f, GlobalParams.SCREEN_HEIGHT / 1136f),
                new ViewAdjuster().getScreenScaleRatio(), 0.001f);

        // The announce pager pages through the three top items and wraps to the first. Its own timer
        // (every five seconds of real time) stops with the pause and is made anew with the resume;
        // the test stops that one and ticks it instead.
        controller.pause().resume();
        // Reads the private field after the resume, so this is the timer the resume just made.
        Field timerField = MainActivity.class.getDeclaredField("timerAnnounce");
        timerField.setAccessible(true);
        Timer timer = (Timer) timerField.get(home);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 60_000); // a cancelled timer would refuse it
        // Once cancelled, the timer no longer moves the pager, so only the manual runs below
        // advance it.
        timer.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        InfiniteViewPager pager = home.findViewById(R.id.pagerAnnounce);
        assertEquals(View.VISIBLE, pager.getVisibility());
        int first = pager.getCurrentItem();
        for (int page = 1; page <= 3; page++) {
            // A fresh instance of the home's inner task class, run on the test thread; the idle
            // after it lets the page change take effect.
            home.new timerTask().run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // With first at 0 the pages go 1, 2, 0, so after three ticks the pager is back where
            // it started.
            assertEquals((first + page) % 3, pager.getCurrentItem());
        }
        // The pages around the shown one (the last, the first, the second) open their landing pages.
        Set<String> opened = new TreeSet<>();
        // The pager's child views are the pages kept around the shown one; each page's first child
        // is the view that opens its landing page, and only the URL's last path segment is kept.
        for (int i = 0; i < pager.getChildCount(); i++) {
            String url = pageOpenedBy(home, ((ViewGroup) pager.getChildAt(i)).getChildAt(0));
            opened.add(url.substring(url.lastIndexOf('/') + 1));
        }
        assertEquals(new TreeSet<>(Arrays.asList("event1", "event2", "event3")), opened);

        assertTrue(pageOpenedBy(home, home.findViewById(R.id.ivAd1)).endsWith("/legacy/page/ad_left"));
        assertTrue(pageOpenedBy(home, home.findViewById(R.id.ivAd2)).endsWith("/legacy/page/ad_right"));
        assertTrue(pageOpenedBy(home, home.findViewById(R.id.ivAd3)).endsWith("/legacy/page/ad_bottom"));
        assertEquals(MovieMainActivityFragment.class.getName(),
                clicked(home, home.findViewById(R.id.imbtnMovie)).getComponent().getClassName());
        assertEquals(MyElveRelActivityFragment.class.getName(),
                clicked(home, home.findViewById(R.id.imbtnMyElveRel)).getComponent().getClassName());
        assertEquals(MyRecordActivityFragment.class.getName(),
                clicked(home, home.findViewById(R.id.imbtnMyRecord)).getComponent().getClassName());
        // The service button opens a web page too, not a screen of its own.
        assertTrue(pageOpenedBy(home, home.findViewById(R.id.imbtnService)).contains("ms.do"));
    }
}
