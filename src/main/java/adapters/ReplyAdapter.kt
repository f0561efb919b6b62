/*
 * Shows a comment's paged replies in the shared reply layout and turns row taps into LiveData
 * values that the screen observes. Each tap reports the reply at the row's current position. After
 * the screen changes a reply, update rebinds the row it finds by id.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elverel.app.R
import com.elverel.app.data.dataobjects.Comment
import i8.RecyclerviewReplyItemBinding

/**
 * A comment's replies, a page at a time. A tap on a member, on the options, on like or dislike
 * and on the edit of the member's own reply is handed on through the events.
 */
class ReplyAdapter : PagingDataAdapter<Comment, ReplyAdapter.Holder>(CommentDiff) {
    @JvmField
    val userEvent = MutableLiveData<Comment>()

    @JvmField
    val optionEvent = MutableLiveData<Comment>()

    /** The reply and whether it is liked (true) or disliked (false). */
    @JvmField
    val reactionEvent = MutableLiveData<Pair<Comment, Boolean>>()

    @JvmField
    val editEvent = MutableLiveData<Comment>()

    class Holder(val binding: RecyclerviewReplyItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding: RecyclerviewReplyItemBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recyclerview_reply_item, parent, false)
        // Hidden once at creation, since this list shows no reply count; CommentAdapter hides
        // other buttons in the same layout.
        binding.tvReplyCount.visibility = View.GONE
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A null item is a placeholder, and nothing is bound.
        val reply = getItem(position) ?: return
        val binding = holder.binding
        // A tap acts on the reply the row shows now: after a reload, an equal row is not bound again.
        val shown = { peek(holder.bindingAdapterPosition) ?: reply }
        binding.tvUserName.setOnClickListener { userEvent.value = shown() }
        binding.btnMore.setOnClickListener { optionEvent.value = shown() }
        // Like and dislike share reactionEvent, told apart by the Boolean.
        binding.btnLike.setOnClickListener { reactionEvent.value = shown() to true }
        binding.btnDislike.setOnClickListener { reactionEvent.value = shown() to false }
        binding.btnEdit.setOnClickListener { editEvent.value = shown() }
        binding.setComment(reply)
    }

    /** Shows this comment's row again, after its like or its text changed. */
    fun update(comment: Comment) {
        // Only loaded items are searched; the first id match is rebound, and a missing one (-1) is
        // ignored.
        val position = snapshot().items.indexOfFirst { it.id == comment.id }
        if (position >= 0) notifyItemChanged(position)
    }
}
