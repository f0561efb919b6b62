/*
 * Is a plain RecyclerView adapter with no diffing. submit replaces the whole list, and each row's
 * binding is inflated from layoutId and filled by the bind function the caller passes.
 */
package com.elverel.app.ui.elverel.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A list of items, each shown through the binding of [layoutId]. */
class BindingListAdapter<T, B : ViewDataBinding>(private val layoutId: Int, private val bind: (B, T) -> Unit) :
    RecyclerView.Adapter<BindingListAdapter.Holder<B>>() {
    private var items: List<T> = emptyList()

    class Holder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    fun submit(list: List<T>) {
        items = list
        // Every row is redrawn, because the old and new lists are never compared.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder<B>(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))

    override fun onBindViewHolder(holder: Holder<B>, position: Int) = bind(holder.binding, items[position])

    override fun getItemCount() = items.size
}
