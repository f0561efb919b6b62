/*
 * Shows the member's orders as rows of plain text set in onBindViewHolder, and reports a tapped
 * row through itemClicked.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.elverel.app.R
import com.elverel.app.data.dataobjects.MemberCenterOrder
import i8.RecyclerviewMemberCenterOrderItemBinding

/**
 * The member's recent orders: movie, cinema, showtime and booking number. A tapped order is
 * posted to [itemClicked]; [actionClicked] is for an order's own action.
 */
class OrderAdapter : RecyclerView.Adapter<OrderAdapter.Holder>() {
    @JvmField
    val itemClicked = MutableLiveData<MemberCenterOrder>()
    @JvmField
    val actionClicked = MutableLiveData<MemberCenterOrder>()
    private var items: List<MemberCenterOrder> = emptyList()

    class Holder(val binding: RecyclerviewMemberCenterOrderItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun submitList(list: List<MemberCenterOrder>?) {
        // A null list is shown as empty, and each submit redraws every row.
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recyclerview_member_center_order_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Captured by the click listener below, so a tap reports this row's order.
        val order = items[position]
        with(holder.binding) {
            // A null title gives null text, which shows as blank.
            tvTitle.text = order.title?.zhTW
            tvLocation.text = order.location
            tvShowtime.text = order.showTimeString
            tvBookingNum.text = order.bookingNum
            // Set on every bind so a recycled row reports the order it now shows.
            root.setOnClickListener { itemClicked.value = order }
        }
    }

    override fun getItemCount() = items.size
}
