/*
 * Shows one notification tab. The tab index from the arguments selects the view model's tab before
 * the pages are shown; a true refreshStatus reloads the list, and notificationTitles shows or
 * hides the badge on the host's tab. Tapping a row toggles its expansion, marks it read both
 * locally and through one submitForm carrying its id, redraws the list, and then follows the row's
 * link if it has one.
 */
package com.elverel.app.ui.elverel.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elverel.app.R
import com.elverel.app.data.dataobjects.Notification
import com.elverel.app.ui.elverel.activities.ActivityNotificationCenter
import com.elverel.app.ui.elverel.activities.ActivityWebViewPage
import com.elverel.app.viewmodels.AppViewModelFactory
import com.elverel.app.viewmodels.NotificationCenterViewModel
import com.google.gson.JsonPrimitive
import i8.FragmentNotificationListBinding
import i8.RecyclerviewNotificationItemBinding

/**
 * One tab of the notification centre (TAB): its notifications a page at a time, read again on
 * each resume; its unread count shows as the tab's badge. A notification tapped opens (and is
 * told read), and its link opens in the browser or in the app's web page.
 */
class NotificationListFragment : Fragment() {
    val viewModel: NotificationCenterViewModel by viewModels { AppViewModelFactory(this, arguments) }
    @JvmField
    val adapter = NotificationAdapter { notification -> open(notification) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentNotificationListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_list, container, false)
        // requireArguments throws when the fragment has no arguments; build it through
        // newInstance.
        val tab = requireArguments().getInt(TAB)
        viewModel.selectTab(tab)
        // showPages gets the same adapter that the refresh below and open use.
        showPages(binding.recyclerView, binding.tvEmpty, adapter, viewModel.notificationPager)
        viewModel.refreshStatus.observe(viewLifecycleOwner) { if (it) adapter.refresh() }
        // The badge shows for a non-empty value and hides for null or empty. If the host is not
        // ActivityNotificationCenter, or the tab has no custom view, nothing changes.
        viewModel.notificationTitles.observe(viewLifecycleOwner) { badge ->
            val tabView = (activity as? ActivityNotificationCenter)?.binding?.tabLayout?.getTabAt(tab)?.customView
            tabView?.findViewById<ImageView>(R.id.ivBadge)?.visibility = if (badge.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    private fun open(notification: Notification) {
        // The same Notification object is changed in place, so the adapter's diff cannot see the
        // change; that is why the whole list is redrawn below.
        notification.isExpanded = !notification.isExpanded
        // Only the first open submits, so tapping an already read notification sends nothing.
        if (!notification.isRead) {
            notification.isRead = true
            // The form carries the notification's id as a JsonPrimitive under "id".
            viewModel.submitForm(ArrayMap<String, Any>().apply { put("id", JsonPrimitive(notification.id)) })
        }
        adapter.notifyDataSetChanged()
        val link = notification.link
        // With a null or empty link, a tap only expands or collapses the row.
        if (link.isNullOrEmpty()) return
        // When isOpenByBrowser is true the link goes out as ACTION_VIEW; otherwise it loads in
        // ActivityWebViewPage through the LOAD_URL extra.
        startActivity(if (notification.isOpenByBrowser()) Intent(Intent.ACTION_VIEW, Uri.parse(link))
        else Intent(requireContext(), ActivityWebViewPage::class.java).putExtra("LOAD_URL", link))
    }

    class NotificationAdapter(private val open: (Notification) -> Unit) : PagingDataAdapter<Notification, NotificationAdapter.Holder>(object : DiffUtil.ItemCallback<Notification>() {
        override fun areItemsTheSame(oldItem: Notification, newItem: Notification) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Notification, newItem: Notification) = oldItem == newItem
    }) {
        class Holder(val binding: RecyclerviewNotificationItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recyclerview_notification_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            /**
             * A placeholder row is left as it was: no notification is bound and no new listener is
             * set.
             */
            val notification = getItem(position) ?: return
            holder.binding.setNotification(notification)
            /**
             * open is the fragment's handler, passed in when the adapter is created.
             */
            holder.binding.root.setOnClickListener { open(notification) }
        }
    }

    companion object {
        const val TAB = "TAB"

        @JvmStatic
        fun newInstance(tab: Int) = NotificationListFragment().apply { arguments = Bundle().apply { putInt(TAB, tab) } }
    }
}
