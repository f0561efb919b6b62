/*
 * Three small adapters for the premiere screens. SessionListAdapter keeps one selected index but
 * never changes it on a tap: it only reports the tapped index. Whoever observes must set selected,
 * whose setter redraws the list. TagAdapter shows strings, and TicketAdapter passes the tapped
 * session to a single listener.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.elverel.app.R
import com.elverel.app.data.dataobjects.PremiereSession
import i8.RecyclerviewPremiereMovieSessionItemBinding
import i8.RecyclerviewPremiereSessionItemBinding
import i8.RecyclerviewTagItemBinding

/**
 * A premiere movie's sessions: tapping one chooses it (its index goes to liveSelectIndex), tapping
 * the chosen one gives it back (liveDismissIndex).
 */
class SessionListAdapter : RecyclerView.Adapter<SessionListAdapter.Holder>() {
    val liveSelectIndex = MutableLiveData<Int>()
    val liveDismissIndex = MutableLiveData<Int>()
    var sessions: List<PremiereSession> = emptyList()
        private set
    /**
     * -1 means no session is chosen; every assignment, even of the same value, redraws all rows.
     */
    var selected = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class Holder(val binding: RecyclerviewPremiereSessionItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Assigning selected both clears the choice and notifies, so no separate notifyDataSetChanged
     * is needed.
     */
    fun submit(list: List<PremiereSession>) {
        sessions = list
        selected = -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recyclerview_premiere_session_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The second argument tells the layout whether this row is the chosen one.
        holder.binding.setSession(sessions[position], position == selected)
        holder.binding.root.setOnClickListener {
            // The position is read at tap time, not bind time, so it stays right after items move.
            // Example: with selected 2, tapping row 2 posts 2 to liveDismissIndex, and tapping row
            // 0 posts 0 to liveSelectIndex.
            val at = holder.bindingAdapterPosition
            if (at == selected) liveDismissIndex.value = at else liveSelectIndex.value = at
        }
    }

    override fun getItemCount() = sessions.size
}

/** A premiere movie's tags, laid out by a FlexboxLayoutManager. */
class TagAdapter : RecyclerView.Adapter<TagAdapter.Holder>() {
    private var tags: List<String> = emptyList()

    class Holder(val binding: RecyclerviewTagItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun submit(list: List<String>) {
        tags = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recyclerview_tag_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.binding.setTag(tags[position])

    override fun getItemCount() = tags.size
}

/** The sessions offered in the apply sheet, each with its kind; the one tapped goes to [listener]. */
class TicketAdapter : RecyclerView.Adapter<TicketAdapter.Holder>() {
    /**
     * Typed Any?, but it always receives the tapped PremiereSession.
     */
    var listener: ((Any?) -> Unit)? = null
    private var sessions: List<PremiereSession> = emptyList()

    class Holder(val binding: RecyclerviewPremiereMovieSessionItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun submit(list: List<PremiereSession>) {
        // Unlike SessionListAdapter, this list keeps no selection.
        sessions = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recyclerview_premiere_movie_session_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val session = sessions[position]
        holder.binding.setSession(session)
        holder.binding.root.setOnClickListener { listener?.invoke(session) }
    }

    override fun getItemCount() = sessions.size
}
