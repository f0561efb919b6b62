/*
 * Gives a ViewPager2 one CouponListFragment per tab, built from its position, with the page count
 * taken from TAB_TITLES.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elverel.app.ui.elverel.fragments.CouponListFragment

/** The coupon screen's pages: the member's unused, used and expired coupons, one tab each. */
class CouponPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = TAB_TITLES.size

    /**
     * Position 0, 1 or 2 matches the title at the same index, so titles and pages must stay in
     * step.
     */
    override fun createFragment(position: Int): Fragment = CouponListFragment.newInstance(position)

    companion object {
        /** The tabs' titles, in the pages' order. */
        @JvmField
        val TAB_TITLES: List<String> = listOf("未使用", "已使用", "已過期")
    }
}
