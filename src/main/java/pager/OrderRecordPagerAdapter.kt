/*
 * Gives the order record pager two pages, each an OrderRecordFragment told its page by position;
 * the count is fixed at 2.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elverel.app.ui.elverel.fragments.OrderRecordFragment

/** ActivityOrderRecord's pages: 0 the ticket orders, 1 the premiere applications. */
class OrderRecordPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = OrderRecordFragment.newInstance(position)
}
