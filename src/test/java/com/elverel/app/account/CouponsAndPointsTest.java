/*
 * Drives the coupon and point-query screens as a logged-in member and checks what they show from
 * the server's data: each tab's coupons with paging, the tab chosen by the intent, the offline
 * status, the point records and an empty date range. page finds a tab's fragment once the pager
 * has added it, and list gives that fragment's RecyclerView a fixed size so rows are bound and can
 * be read.
 */
package com.elverel.app.account;

import static com.elverel.app.ComposeScreen.texts;
import static com.elverel.app.account.Steps.tap;
import static com.elverel.app.AppTestSupport.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.data.dataobjects.Bonus;
import com.elverel.app.ui.elverel.activities.ActivityCoupon;
import com.elverel.app.ui.elverel.activities.ActivityPointQuery;
import com.elverel.app.ui.elverel.activities.ActivityPointQueryResult;
import com.elverel.app.ui.elverel.fragments.CouponListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponsAndPointsTest {
    /**
     * Tab pages are looked up by the tag "f" + position, which is how ViewPager2's
     * FragmentStateAdapter tags the fragments it adds; the wait is there because a page only
     * exists once the pager has created it. The cast fails if that tag holds another fragment
     * type.
     */
    private static CouponListFragment page(ActivityCoupon screen, int position) throws InterruptedException {
        AppTestSupport.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        return (CouponListFragment) screen.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * Under Robolectric the list has no real size, so it is measured and laid out at 480×800 by
     * hand; without this no rows are bound, and getChildAt or findViewHolderForAdapterPosition
     * return null.
     */
    private static RecyclerView list(CouponListFragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void theCouponsOfEachTabComeAPageAtATime() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityCoupon screen = Robolectric.buildActivity(ActivityCoupon.class, new Intent()).setup().get();
        CouponListFragment unused = page(screen, 0);
        // The first tab is expected to hold two coupons.
        AppTestSupport.idleUntil(() -> unused.getAdapter().getItemCount() == 2);
        // After a fresh layout, getChildAt(0) is the row for adapter position 0.
        assertEquals("電影票折價券 100 元", ((TextView) list(unused).getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        // A tab chosen shows its page: the twelve used coupons come in two pages of the server's
        // (ten, then two) as the list shows them.
        screen.binding.tabLayout.getTabAt(1).select();
        // Selecting the tab changes the pager through posted work, so the main looper is idled
        // before the current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.binding.viewPager.getCurrentItem());
        CouponListFragment used = page(screen, 1);
        // Twelve items means both server pages have arrived, ten and then two; the second comes
        // only as the list shows its rows.
        AppTestSupport.idleUntil(() -> used.getAdapter().getItemCount() == 12);
        RecyclerView coupons = list(used);
        // scrollToPosition only records the target, so list(used) lays the rows out again and
        // position 11 gets a view holder.
        coupons.scrollToPosition(11);
        list(used);
        // Position 11 is the twelfth coupon, the last one on the second server page.
        assertEquals("M0001001-12", ((TextView) coupons.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tvNumber)).getText().toString());
    }

    @Test
    public void theScreenOpensOnTheTabItIsGivenAndOfflineSaysSo() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityCoupon screen = Robolectric.buildActivity(ActivityCoupon.class,
                new Intent().putExtra("COUPON_TAB_SELECT_POSITION", 2)).setup().get();
        // The extra sets the start position, and the pager and the tab strip must both show tab 2.
        assertEquals(2, screen.binding.viewPager.getCurrentItem());
        assertEquals(2, screen.binding.tabLayout.getSelectedTabPosition());
        CouponListFragment expired = page(screen, 2);
        // The tab at position 2 is expected to hold one coupon.
        AppTestSupport.idleUntil(() -> expired.getAdapter().getItemCount() == 1);

        AppTestSupport.setWifi(false);
        ActivityCoupon offline = Robolectric.buildActivity(ActivityCoupon.class, new Intent()).setup().get();
        // The offline screen's first tab shows its state in tvStatus rather than in a list.
        TextView status = page(offline, 0).getView().findViewById(R.id.tvStatus);
        AppTestSupport.idleUntil(() -> status.getText().toString().equals("目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。"));
    }

    @Test
    public void theQueriedRangesPointRecordsAreListed() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityPointQuery query = Robolectric.buildActivity(ActivityPointQuery.class, new Intent()).setup().get();
        tap(query, "查詢");
        Intent started = waitStarted(query);
        // The query screen passes its records to the result screen in the "BONUSES" extra, and
        // three are expected for the default range.
        List<Bonus> bonuses = started.getParcelableArrayListExtra("BONUSES", Bonus.class);
        assertEquals(3, bonuses.size());

        ActivityPointQueryResult result = Robolectric.buildActivity(ActivityPointQueryResult.class, started).setup().get();
        AppTestSupport.idleUntil(() -> true);
        String texts = texts(result);
        // Matching with the trailing newline makes "+100" and "-60" whole lines, so a longer value
        // such as "+1000" can't match.
        assertTrue(texts, texts.contains("+100\n") && texts.contains("-60\n"));
    }

    @Test
    public void aRangeWithNoRecordsSaysSo() throws Exception {
        AppTestSupport.login("moviefan", "movie1234");
        ActivityPointQuery query = Robolectric.buildActivity(ActivityPointQuery.class, new Intent()).setup().get();
        tap(query, "開始日期");
        DatePickerDialog start = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months in a DatePicker are zero-based, so 0 is January and the range runs from 1 to 31
        // January 2020.
        start.updateDate(2020, 0, 1);
        // Only the positive button hands the picked date to the screen; updateDate changes just
        // the picker.
        start.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        tap(query, "結束日期");
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        end.updateDate(2020, 0, 31);
        end.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idleUntil(() -> true);
        tap(query, "查詢");
        Intent started = waitStarted(query);

        ActivityPointQueryResult result = Robolectric.buildActivity(ActivityPointQueryResult.class, started).setup().get();
        AppTestSupport.idleUntil(() -> true);
        assertTrue(texts(result).contains("此期間沒有點數紀錄"));
    }
}
