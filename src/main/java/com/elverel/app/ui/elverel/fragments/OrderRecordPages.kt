/*
 * Builds the order-record screen: a pager of status tabs whose pages are paged lists of either
 * ticket orders or premiere applications, chosen by the KIND argument. OrderRecordFragment reads
 * KIND, creates one list fragment per tab title with the tab's position stored as STATUS, and
 * passes each page selection to its record view model. Each list fragment gives STATUS to its own
 * list view model through selectTab. It then hands its adapter and that view model's paging flow
 * to showPages. showPages binds the list, keeps the empty or error text in step with the load
 * state, and collects pages for as long as the view lives.
 */
package com.elverel.app.ui.elverel.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elverel.app.AppController
import com.elverel.app.R
import com.elverel.app.data.dataobjects.NormalOrder
import com.elverel.app.data.dataobjects.PremiereOrder
import com.elverel.app.ui.elverel.activities.ActivityNormalOrderDetail
import com.elverel.app.viewmodels.AppViewModelFactory
import com.elverel.app.viewmodels.NormalOrderListViewModel
import com.elverel.app.viewmodels.NormalOrderRecordViewModel
import com.elverel.app.viewmodels.PremiereOrderListViewModel
import com.elverel.app.viewmodels.PremiereOrderRecordViewModel
import com.google.android.material.tabs.TabLayoutMediator
import i8.FragmentNormalOrderListBinding
import i8.FragmentOrderRecordBinding
import i8.FragmentPremiereOrderListBinding
import i8.RecyclerviewNormalOrderItemBinding
import i8.RecyclerviewPremiereOrderItemBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A page of the order records (KIND 0 tickets, 1 premieres): its status tabs (已訂購/已取消 from
 * NormalOrderRecordViewModel, 已報名/已失效 from PremiereOrderRecordViewModel) over a list each.
 */
class OrderRecordFragment : Fragment() {
    /**
     * A lambda rather than a value, so the factory is built only when a view model is first used,
     * by which time newInstance has set the arguments. Both record view models share it.
     */
    private val factory = { AppViewModelFactory(this, arguments) }
    /**
     * Only the record view model that matches KIND is touched in onCreateView, and viewModels is
     * lazy, so the other one is never created.
     */
    val normalRecord: NormalOrderRecordViewModel by viewModels { factory() }
    val premiereRecord: PremiereOrderRecordViewModel by viewModels { factory() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentOrderRecordBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_record, container, false)
        // KIND 1 selects premieres. Any other value, including a missing key (getInt gives 0),
        // falls back to ticket orders. requireArguments throws when no Bundle was set, so create
        // this fragment through newInstance.
        val premiere = requireArguments().getInt(KIND) == 1
        // Premiere titles are read once from the view model's current tabs value, so later changes
        // to it neither rename nor add tabs. Ticket titles are a fixed list.
        @Suppress("UNCHECKED_CAST")
        val titles: List<String> = if (premiere) premiereRecord.tabs.value as List<String> else NormalOrderRecordViewModel.orderStatusTitles
        // The tab count follows titles.size. Each page is a new list fragment whose STATUS is its
        // tab position, so the second tab gets STATUS 1.
        binding.statusPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size
            override fun createFragment(position: Int): Fragment =
                (if (premiere) PremiereOrderListFragment() else NormalOrderListFragment()).apply {
                    arguments = Bundle().apply { putInt(STATUS, position) }
                }
        }
        // The mediator labels tab n with titles[n], so the labels and the adapter's item count
        // come from the same list and cannot disagree.
        TabLayoutMediator(binding.statusTabLayout, binding.statusPager) { tab, position -> tab.text = titles[position] }.attach()
        // Each page selection updates only the record view model of the current kind.
        binding.statusPager.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (premiere) {
                    premiereRecord.tabIndex.value = position
                } else {
                    // The ticket record takes the position as text (position 1 becomes "1") and
                    // also takes the title of the selected tab.
                    normalRecord.orderStatus.value = position.toString()
                    normalRecord.recordTabTitles.value = titles[position]
                }
            }
        })
        return binding.root
    }

    companion object {
        /**
         * KIND picks the record type of this fragment. STATUS is the tab position that both list
         * fragments read back.
         */
        const val KIND = "KIND"
        const val STATUS = "STATUS"

        /**
         * The only shown way to set KIND. onCreateView needs these arguments to be present.
         */
        @JvmStatic
        fun newInstance(kind: Int) = OrderRecordFragment().apply { arguments = Bundle().apply { putInt(KIND, kind) } }
    }
}

/** The member's ticket orders of one status (STATUS 0 booked, 1 cancelled); an order opens its detail. */
class NormalOrderListFragment : Fragment() {
    val viewModel: NormalOrderListViewModel by viewModels { AppViewModelFactory(this, arguments) }
    /**
     * One adapter lives as long as the fragment and is reattached to each new view by showPages. A
     * tap starts the detail screen with the order's orderId under ORDER_ID.
     */
    @JvmField
    val adapter = OrderAdapter { order ->
        startActivity(Intent(requireContext(), ActivityNormalOrderDetail::class.java).putExtra("ORDER_ID", order.orderId))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentNormalOrderListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_normal_order_list, container, false)
        // Tells the view model which status this page shows before its pager is collected in
        // showPages.
        viewModel.selectTab(requireArguments().getInt(OrderRecordFragment.STATUS))
        showPages(binding.recyclerView, binding.tvEmpty, adapter, viewModel.orderPager)
        // refreshStatus works as a flag: only a true value reloads the list, and false is ignored.
        viewModel.refreshStatus.observe(viewLifecycleOwner) { if (it) adapter.refresh() }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Forwarded on every resume, including each return from the order detail screen.
        viewModel.onResume()
    }

    /**
     * Rows are matched by orderId and redrawn only when the new order is not equal to the old one,
     * so NormalOrder's equality decides which rows are redrawn.
     */
    class OrderAdapter(private val open: (NormalOrder) -> Unit) : PagingDataAdapter<NormalOrder, OrderAdapter.Holder>(object : DiffUtil.ItemCallback<NormalOrder>() {
        override fun areItemsTheSame(oldItem: NormalOrder, newItem: NormalOrder) = oldItem.orderId == newItem.orderId
        override fun areContentsTheSame(oldItem: NormalOrder, newItem: NormalOrder) = oldItem == newItem
    }) {
        class Holder(val binding: RecyclerviewNormalOrderItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recyclerview_normal_order_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            /**
             * getItem gives null for a placeholder; that row keeps whatever it showed before.
             */
            val order = getItem(position) ?: return
            holder.binding.setOrder(order)
            /**
             * The listener captures this order, so a recycled row opens the order it now shows.
             */
            holder.binding.root.setOnClickListener { open(order) }
        }
    }
}

/** The member's premiere applications of one status (STATUS 0 applied, 1 expired). */
class PremiereOrderListFragment : Fragment() {
    val viewModel: PremiereOrderListViewModel by viewModels { AppViewModelFactory(this, arguments) }
    @JvmField
    val adapter = ApplicationAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentPremiereOrderListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_premiere_order_list, container, false)
        // Sets the status before showPages starts collecting pagingData.
        viewModel.selectTab(requireArguments().getInt(OrderRecordFragment.STATUS))
        showPages(binding.recyclerView, binding.tvEmpty, adapter, viewModel.pagingData)
        // Any emitted value reloads the list, unlike the ticket list, which reloads only on true.
        viewModel.refreshTrigger.observe(viewLifecycleOwner) { adapter.refresh() }
        // Any login change, in or out, is passed to the view model. LiveData also delivers the
        // current value, if there is one, when the view starts observing.
        AppController.instance.loginState.observe(viewLifecycleOwner) { viewModel.onLoginChanged() }
        return binding.root
    }

    class ApplicationAdapter : PagingDataAdapter<PremiereOrder, ApplicationAdapter.Holder>(object : DiffUtil.ItemCallback<PremiereOrder>() {
        /**
         * Applications are matched by joinId.
         */
        override fun areItemsTheSame(oldItem: PremiereOrder, newItem: PremiereOrder) = oldItem.joinId == newItem.joinId
        override fun areContentsTheSame(oldItem: PremiereOrder, newItem: PremiereOrder) = oldItem == newItem
    }) {
        class Holder(val binding: RecyclerviewPremiereOrderItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recyclerview_premiere_order_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            /**
             * A null placeholder leaves the row unchanged. These rows have no click action.
             */
            getItem(position)?.let { holder.binding.setOrder(it) }
        }
    }
}

/**
 * Shows the pages of [pager] in [list]; [empty] says so when there is nothing, and a failed load
 * shows the server's message (or that there is no network).
 */
internal fun <T : Any> Fragment.showPages(list: RecyclerView, empty: android.widget.TextView, adapter: PagingDataAdapter<T, *>, pager: Flow<*>?) {
    // Runs each time a view is built, because the adapter outlives the views of its fragment.
    list.adapter = adapter
    adapter.addLoadStateListener { states ->
        val refresh = states.refresh
        // && binds before ||. The text is shown when the refresh load has finished with no items,
        // or when it failed, even if old items remain. While loading, or once items exist, the
        // text is hidden.
        empty.visibility = if (refresh is LoadState.NotLoading && adapter.itemCount == 0 || refresh is LoadState.Error) View.VISIBLE else View.GONE
        empty.text = if (refresh is LoadState.Error) {
            // No connectivity shows the message of a new failed APIResponse. Any other error shows
            // its own message, or request_error when it has none.
            if (refresh.error is com.elverel.app.api.NoConnectivityException) com.elverel.app.api.APIResponse(false).errorMessage
            else refresh.error.message ?: getString(R.string.request_error)
        } else getString(R.string.list_empty)
    }
    // Collection stops when the view is destroyed. collectLatest cancels a submitData still
    // running when a newer PagingData arrives.
    viewLifecycleOwner.lifecycleScope.launch {
        // The pager is typed loosely so any view model's flow fits. It must be a non-null flow of
        // PagingData of the adapter's item type.
        @Suppress("UNCHECKED_CAST")
        (pager as Flow<PagingData<T>>).collectLatest { adapter.submitData(it) }
    }
}
