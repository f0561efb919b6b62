/*
 * Gives the notification centre's pager one fragment per tab. The page count comes from
 * TAB_TITLES, so adding a title adds a page, and each fragment learns its tab from the position
 * passed to newInstance.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elverel.app.ui.elverel.fragments.NotificationListFragment

/** The notification centre's pages, one list per tab (TAB_TITLES): events, news, the member's own. */
class NotificationPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount() = TAB_TITLES.size

    override fun createFragment(position: Int): Fragment = NotificationListFragment.newInstance(position)

    companion object {
        @JvmField
        val TAB_TITLES = arrayOf("活動", "最新消息", "我的通知")
    }
}
