/*
 * Checks the notification centre: three tabs, each with a list page, and a badge on a tab while
 * that tab has unread items. page() polls the fragments until the wanted tab's list has rows, and
 * badge() reads a tab's badge visibility. The test reads the lists, switches tabs and clicks rows
 * until the badge goes.
 */
package com.elverel.app.booking;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.ui.elverel.activities.ActivityNotificationCenter;
import com.elverel.app.ui.elverel.fragments.NotificationListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

    private static NotificationListFragment page(ActivityNotificationCenter screen, int tab) throws Exception {
        // The one-element array lets the polling lambda hand its match out, since a lambda cannot
        // assign a local variable.
        NotificationListFragment[] found = new NotificationListFragment[1];
        AppTestSupport.idleUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof NotificationListFragment && f.requireArguments().getInt(NotificationListFragment.TAB) == tab) found[0] = (NotificationListFragment) f;
            }
            // Waiting also for a non-empty adapter lets callers read snapshot items without a wait
            // of their own; if several fragments match, the last one wins.
            return found[0] != null && found[0].adapter.getItemCount() > 0;
        });
        return found[0];
    }

    private static int badge(ActivityNotificationCenter screen, int tab) {
        return screen.binding.tabLayout.getTabAt(tab).getCustomView().findViewById(R.id.ivBadge).getVisibility();
    }

    @Test
    public void threeTabsListTheirNotificationsWithABadgeWhileAnyIsUnread() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityNotificationCenter screen = Robolectric.buildActivity(ActivityNotificationCenter.class).setup().get();
        assertEquals(3, screen.binding.tabLayout.getTabCount());
        assertEquals("我的通知", ((TextView) screen.binding.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tvLabel)).getText().toString());

        // The lookup comes before tab 2 is selected, so the test needs that page created and
        // loaded while tab 0 shows.
        NotificationListFragment mine = page(screen, 2);
        assertEquals("山城往事特映開放報名", page(screen, 0).adapter.snapshot().getItems().get(0).getTitle());
        AppTestSupport.idleUntil(() -> badge(screen, 0) == View.VISIBLE && badge(screen, 2) == View.VISIBLE);
        screen.binding.tabLayout.getTabAt(2).select();
        assertEquals(2, screen.binding.viewPager.getCurrentItem());
        assertEquals(2, mine.adapter.getItemCount());
        assertEquals("訂票提醒", mine.adapter.snapshot().getItems().get(0).getTitle());

        // Each notification read is told to the server; with none unread the badge goes.
        RecyclerView list = OrderRecordsTest.laidOut(mine.getView().findViewById(R.id.recyclerView));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The list is laid out again before row 1 is looked up, since view holders are found only
        // for rows bound in the latest layout.
        OrderRecordsTest.laidOut(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        AppTestSupport.idleUntil(() -> badge(screen, 2) == View.GONE);
    }
}
