/*
 * Binds each of a member's paged comments and turns six kinds of tap into values on public
 * LiveData fields that the screen observes. Each tap resolves the comment at the row's current
 * position, so a reloaded list reports the newer copy. After the screen handles an event, update
 * finds the comment by id in the loaded items and rebinds that row.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elverel.app.R
import com.elverel.app.data.dataobjects.Comment
import i8.RecyclerviewCommentHistoryItemBinding

/**
 * A member's comments, a page at a time. A tap on the edit of the member's own, on a comment's
 * movie, on its replies, on like or dislike and on more options is handed on through the events.
 */
class CommentHistoryAdapter : PagingDataAdapter<Comment, CommentHistoryAdapter.Holder>(CommentDiff) {
    @JvmField
    val editEvents = MutableLiveData<Comment>()

    @JvmField
    val movieEvents = MutableLiveData<Comment>()

    @JvmField
    val replyEvents = MutableLiveData<Comment>()

    /** The comment and whether it is liked (true) or disliked (false). */
    @JvmField
    val likeEvents = MutableLiveData<Pair<Comment, Boolean>>()

    @JvmField
    val menuEvents = MutableLiveData<Comment>()

    class Holder(val binding: RecyclerviewCommentHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    /** The listener of the list's load states. */
    fun setCommentListener(listener: (CombinedLoadStates) -> Unit) = addLoadStateListener(listener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recyclerview_comment_history_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val comment = getItem(position) ?: return
        val binding = holder.binding
        // A tap acts on the comment the row shows now: after a reload, an equal row is not bound again.
        val shown = { peek(holder.bindingAdapterPosition) ?: comment }
        binding.btnEdit.setOnClickListener { editEvents.value = shown() }
        binding.tvMovieTitle.setOnClickListener { movieEvents.value = shown() }
        binding.tvReplyCount.setOnClickListener { replyEvents.value = shown() }
        // Like and dislike share one field, and only the Boolean tells them apart, so observers
        // must check it.
        binding.btnLike.setOnClickListener { likeEvents.value = shown() to true }
        binding.btnDislike.setOnClickListener { likeEvents.value = shown() to false }
        binding.btnMore.setOnClickListener { menuEvents.value = shown() }
        binding.setComment(comment)
    }

    /** Shows this comment's row again, after its like or its block changed. */
    fun update(comment: Comment) {
        // Searches only the loaded items; the first match by id wins, and a comment not found (-1)
        // changes nothing.
        val position = snapshot().items.indexOfFirst { it.id == comment.id }
        if (position >= 0) notifyItemChanged(position)
    }
}
