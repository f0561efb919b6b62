/*
 * Shows a movie's comments as paged, diffed rows in the reply layout. It exposes five public
 * MutableLiveData fields for the list's load state alongside the rows.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elverel.app.R
import com.elverel.app.data.dataobjects.Comment
import i8.RecyclerviewReplyItemBinding

/** The comments of a movie, a page at a time, with the state of the list's loading. */
class CommentAdapter : PagingDataAdapter<Comment, CommentAdapter.Holder>(CommentDiff) {
    /** Whether the list is loading its first page. */
    @JvmField
    val loading = MutableLiveData<Boolean>()

    /** The comments shown, each time a load of the list is over. */
    @JvmField
    val comments = MutableLiveData<List<Comment>>()

    /** The message of a first load that failed. */
    @JvmField
    val error = MutableLiveData<String>()

    /** Whether the list, once loaded, has no comment. */
    @JvmField
    val empty = MutableLiveData<Boolean>()

    /** Whether a reload failed while comments were shown. */
    @JvmField
    val refreshFailed = MutableLiveData<Boolean>()

    class Holder(val binding: RecyclerviewReplyItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding: RecyclerviewReplyItemBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recyclerview_reply_item, parent, false)
        // The reply layout is shared with ReplyAdapter; here the dislike and more buttons are
        // hidden once at creation, so every recycled holder keeps them hidden.
        binding.btnDislike.visibility = View.GONE
        binding.btnMore.visibility = View.GONE
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A null item is a placeholder and leaves the row as it was; getItem also signals the
        // pager, which may start loading the next page.
        getItem(position)?.let { holder.binding.setComment(it) }
    }
}

/** Comments are the same comment when their ids are. */
object CommentDiff : DiffUtil.ItemCallback<Comment>() {
    /**
     * Shared with ReplyAdapter and CommentHistoryAdapter: rows match by id, and a matched row
     * rebinds only when equals reports a change.
     */
    override fun areItemsTheSame(oldItem: Comment, newItem: Comment) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Comment, newItem: Comment) = oldItem == newItem
}
