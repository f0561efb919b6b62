/*
 * Shows one coupon tab. The tab position from the arguments goes into the view model's page before
 * loadCoupons is collected, and the paged coupons feed a PagingDataAdapter. A status line follows
 * the refresh state, showing a network error, a request error or the empty text, and is hidden
 * otherwise. When the app goes back online, the view model is told and failed loads are retried.
 */
package com.elverel.app.ui.elverel.fragments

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elverel.app.AppController
import com.elverel.app.R
import com.elverel.app.api.NoConnectivityException
import com.elverel.app.data.dataobjects.Coupon
import com.elverel.app.viewmodels.AppViewModelFactory
import com.elverel.app.viewmodels.CouponListViewModel
import i8.FragmentCouponListBinding
import i8.RecyclerviewCouponItemBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** One tab of the coupon screen (its position in "TAB"): the member's coupons, a page at a time as the list scrolls. */
class CouponListFragment : Fragment() {
    /**
     * Scoped per fragment, so each tab keeps its own page and coupons.
     */
    val viewModel: CouponListViewModel by viewModels { AppViewModelFactory(this, arguments) }
    val adapter = CouponAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentCouponListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_coupon_list, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        // Set before loadCoupons is called. requireArguments throws when the fragment has no
        // arguments, so create it through newInstance.
        viewModel.page = requireArguments().getInt("TAB")
        viewLifecycleOwner.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            (viewModel.loadCoupons() as Flow<PagingData<Coupon>>).collectLatest { adapter.submitData(it) }
        }
        // Back online, a page that failed is asked for again.
        AppController.instance.networkStatus.observe(viewLifecycleOwner) { online ->
            if (online == true) {
                // observe delivers the current value at once, so this also runs when the view is
                // created while online; null and false do nothing.
                viewModel.onNetworkRestored()
                adapter.retry()
            }
        }
        adapter.addLoadStateListener { states ->
            val refresh = states.refresh
            // A refresh error wins: NoConnectivityException shows no_network and any other error
            // shows request_error. A finished refresh with zero items shows the empty text; while
            // loading, or with items, there is no message.
            val message = when {
                refresh is LoadState.Error -> getString(if (refresh.error is NoConnectivityException) R.string.no_network else R.string.request_error)
                refresh is LoadState.NotLoading && adapter.itemCount == 0 -> getString(R.string.coupon_empty)
                else -> null
            }
            binding.tvStatus.text = message
            // A null message hides the line rather than showing it empty.
            binding.tvStatus.visibility = if (message == null) View.GONE else View.VISIBLE
        }
        return binding.root
    }

    class CouponAdapter : PagingDataAdapter<Coupon, CouponAdapter.Holder>(object : DiffUtil.ItemCallback<Coupon>() {
        /**
         * Coupons are matched by number, so two coupons with the same number count as the same
         * row.
         */
        override fun areItemsTheSame(oldItem: Coupon, newItem: Coupon) = oldItem.number == newItem.number
        override fun areContentsTheSame(oldItem: Coupon, newItem: Coupon) = oldItem == newItem
    }) {
        class Holder(val binding: RecyclerviewCouponItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recyclerview_coupon_item, parent, false))

        // getItem returns null for a placeholder, and setCoupon then gets null.
        override fun onBindViewHolder(holder: Holder, position: Int) = holder.binding.setCoupon(getItem(position))
    }

    companion object {
        @JvmStatic
        fun newInstance(tab: Int) = CouponListFragment().apply { arguments = Bundle().apply { putInt("TAB", tab) } }
    }
}
