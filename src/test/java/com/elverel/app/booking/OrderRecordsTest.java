/*
 * Checks the order records: a member's ticket orders listed by status, an order opening its
 * detail, purchase proof and electronic invoice, and a guest told to log in. list() finds a status
 * list nested inside the record page that is shown. laidOut() gives a RecyclerView a size so that
 * its rows bind, and the other booking tests reuse both helpers.
 */
package com.elverel.app.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.ComposeScreen;
import com.elverel.app.data.dataobjects.NormalOrder;
import com.elverel.app.ui.elverel.activities.ActivityInvoiceWebview;
import com.elverel.app.ui.elverel.activities.ActivityNormalOrderDetail;
import com.elverel.app.ui.elverel.activities.ActivityOrderRecord;
import com.elverel.app.ui.elverel.fragments.NormalOrderListFragment;
import com.elverel.app.ui.elverel.fragments.OrderRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderRecordsTest {

    /** The list fragment shown for a status (0 booked, 1 cancelled) of the ticket orders. */
    static <T extends Fragment> T list(FragmentActivity screen, Class<T> kind, int status) throws Exception {
        Fragment[] found = new Fragment[1];
        AppTestSupport.idleUntil(() -> {
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                // Only resumed record pages count, so a page the pager keeps but does not show is
                // skipped.
                if (!(page instanceof OrderRecordFragment) || !page.isResumed()) continue;
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    // Children match on their class and their STATUS argument; if several match,
                    // the last one wins.
                    if (kind.isInstance(child) && child.requireArguments().getInt(OrderRecordFragment.STATUS) == status) found[0] = child;
                }
            }
            return found[0] != null;
        });
        return kind.cast(found[0]);
    }

    /** The list's rows, laid out as the screen shows them. */
    static RecyclerView laidOut(RecyclerView list) {
        // Measuring exactly at 480 by 3200 pixels, then laying out in that box, gives the list a
        // size, so its layout manager binds the rows that fit; rows past that height have no
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3200);
        return list;
    }

    @Test
    public void theRecordsListTheMembersOrdersByStatusAndAnOrderOpensItsDetailAndInvoice() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityOrderRecord screen = Robolectric.buildActivity(ActivityOrderRecord.class).setup().get();
        assertEquals("購票", screen.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("特映", screen.binding.tabLayout.getTabAt(1).getText().toString());

        NormalOrderListFragment booked = list(screen, NormalOrderListFragment.class, 0);
        // The snapshot is taken once at least four orders have loaded; the list may hold more.
        AppTestSupport.idleUntil(() -> booked.adapter.getItemCount() >= 4);
        List<NormalOrder> orders = booked.adapter.snapshot().getItems();
        int upcoming = -1;
        for (int i = 0; i < orders.size(); i++) {
            // The upcoming order is the one whose seats string matches exactly. With several
            // matches the last one is used, and -1 means none was found.
            if (orders.get(i).getSeats().equals("4排5號,4排6號")) upcoming = i;
            assertTrue(!orders.get(i).isCanceled());
        }
        assertTrue(upcoming >= 0);
        RecyclerView rows = laidOut(booked.getView().findViewById(com.elverel.app.R.id.recyclerView));
        ((RecyclerView.LayoutManager) rows.getLayoutManager()).scrollToPosition(upcoming);
        // Scrolling only moves the layout position; a second layout binds the row, so its holder
        // can be found and clicked.
        laidOut(rows).findViewHolderForAdapterPosition(upcoming).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityNormalOrderDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(orders.get(upcoming).getOrderId(), detail.getStringExtra("ORDER_ID"));

        // The order comes after the screen's first frame; the screen is read as it is made again
        // (Compose screens of this run draw no later frames once another Compose test ran).
        org.robolectric.android.controller.ActivityController<ActivityNormalOrderDetail> opened =
                Robolectric.buildActivity(ActivityNormalOrderDetail.class, detail).setup();
        // A ViewModelProvider on the activity keeps the instance in the activity's store, which
        // survives recreate(), so the order loaded here is already present when the screen is made
        // again.
        com.elverel.app.viewmodels.NormalOrderDetailViewModel viewModel = new androidx.lifecycle.ViewModelProvider(opened.get())
                .get(com.elverel.app.viewmodels.NormalOrderDetailViewModel.class);
        AppTestSupport.idleUntil(() -> viewModel.orderLiveData.getValue() != null);
        opened.recreate();
        assertTrue(ComposeScreen.texts(opened.get()).contains("座位：4排5號,4排6號"));
        assertTrue(ComposeScreen.texts(opened.get()).contains("準備看電影"));
        // After the tap the screen is made again, so the purchase proof's texts can be read.
        ComposeScreen.tap(opened.get(), "購買證明");
        opened.recreate();
        ActivityNormalOrderDetail shown = opened.get();
        assertTrue(ComposeScreen.texts(shown).contains("發票號碼：EZ" + orders.get(upcoming).getBookingNum()));
        ComposeScreen.tap(shown, "查看電子發票");
        Intent invoice = shadowOf(shown).getNextStartedActivity();
        assertEquals(ActivityInvoiceWebview.class.getName(), invoice.getComponent().getClassName());
        // The invoice address is fetched like a page, and it must contain EZ followed by the
        // booking number, as the proof showed.
        assertTrue(Booking.open(invoice.getStringExtra("LOAD_URL")).contains("EZ" + orders.get(upcoming).getBookingNum()));

        // Nothing of the member's was cancelled.
        com.google.android.material.tabs.TabLayout statuses = booked.requireParentFragment().getView().findViewById(com.elverel.app.R.id.statusTabLayout);
        assertEquals("已取消", statuses.getTabAt(1).getText().toString());
        statuses.getTabAt(1).select();
        NormalOrderListFragment cancelled = list(screen, NormalOrderListFragment.class, 1);
        // The cancelled list is empty, so the wait is on its empty view rather than on rows.
        AppTestSupport.idleUntil(() -> cancelled.getView().findViewById(com.elverel.app.R.id.tvEmpty).getVisibility() == View.VISIBLE);
        assertEquals(0, cancelled.adapter.getItemCount());
    }

    @Test
    public void aGuestIsToldToLogIn() throws Exception {
        // The app is online but not logged in, so the list's empty view carries the login prompt
        // instead of orders.
        AppTestSupport.online();
        ActivityOrderRecord screen = Robolectric.buildActivity(ActivityOrderRecord.class).setup().get();
        NormalOrderListFragment booked = list(screen, NormalOrderListFragment.class, 0);
        android.widget.TextView empty = booked.getView().findViewById(com.elverel.app.R.id.tvEmpty);
        AppTestSupport.idleUntil(() -> empty.getVisibility() == View.VISIBLE && empty.getText().toString().equals("請先登入會員"));
    }
}
