/*
 * Shows a list of banner images and reports taps through a LiveData that the screen observes.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elverel.app.R
import com.elverel.app.data.dataobjects.Banner
import i8.RecyclerviewMemberCenterAdItemBinding
import androidx.databinding.DataBindingUtil

/** The member centre's banners, one image each; a tapped banner is posted to [itemClicked]. */
class BannerAdapter : RecyclerView.Adapter<BannerAdapter.Holder>() {
    @JvmField
    val itemClicked = MutableLiveData<Banner>()
    private var items: List<Banner> = emptyList()

    class Holder(val binding: RecyclerviewMemberCenterAdItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun submitList(list: List<Banner>?) {
        // A null list is shown as empty.
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recyclerview_member_center_ad_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val banner = items[position]
        // Glide ties the load to the view, so a recycled row's earlier request gives way to this
        // one.
        Glide.with(holder.binding.ivBanner).load(banner.image).into(holder.binding.ivBanner)
        // Set on every bind so a recycled row reports the banner it now shows. Setting value needs
        // the main thread, where clicks arrive. A later observer still receives the last banner
        // tapped.
        holder.binding.ivBanner.setOnClickListener { itemClicked.value = banner }
    }

    override fun getItemCount() = items.size
}
