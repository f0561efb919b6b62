/*
 * Builds a sectioned cinema list from the activity-scoped FindCinemaViewModel and filters it by a
 * fixed query. Each new cinemas value is turned into a flat list of rows, stored in rows and
 * followed by notifyDataSetChanged. The adapter's counts, view types and sticky headers all read
 * that one list. The mapping runs only while something observes liveData, so the screen must
 * observe it for rows to appear.
 */
package adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elverel.app.R
import com.elverel.app.data.dataobjects.Cinema
import com.elverel.app.data.dataobjects.Location
import com.elverel.app.ui.elverel.activities.ActivityMoviesInCinema
import com.elverel.app.viewmodels.FindCinemaViewModel
import com.jay.widget.StickyHeaders
import i8.RecyclerviewFindCinemaItemBinding
import i8.RecyclerviewFindCinemaSectionItemBinding
import util.DateFormatter

/**
 * The find-a-cinema list for one query: each city (a sticky header) over its cinemas whose name
 * holds the query; a blank query lists them all, and a query that matches none says so. The rows
 * come from the screen's FindCinemaViewModel.cinemas; a cinema opens its movies.
 */
class CinemaListAdapter(context: Context, private val query: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaders {
    /**
     * The context must be a ComponentActivity, or this cast throws; the same activity supplies the
     * view model and starts the cinema screen.
     */
    private val activity = context as ComponentActivity
    private var rows: List<Any> = emptyList()

    /** The rows for the query: a Location is a city header, a Cinema a cinema, a String the no-match notice. */
    @JvmField
    val liveData: LiveData<List<Any>> = Transformations.map(ViewModelProvider(activity)[FindCinemaViewModel::class.java].cinemas) { cities ->
        rows = rowsOf(cities as List<*>?)
        notifyDataSetChanged()
        rows
    }

    /**
     * Example: cities A (Alpha, Beta) and B (Gamma) with query "gam" give [B, Gamma]; A is dropped
     * along with its header. A blank query matches every name, since every string contains the
     * empty one. A null list gives no rows at all, not the notice.
     */
    private fun rowsOf(cities: List<*>?): List<Any> {
        if (cities == null) return emptyList()
        val found = ArrayList<Any>()
        // Only Location elements are read; anything else in the list is skipped.
        for (city in cities.filterIsInstance<Location>()) {
            val cinemas = city.cinemas.filter { it.name.zhTW.contains(query.trim(), ignoreCase = true) }
            if (cinemas.isNotEmpty()) {
                found.add(city)
                found.addAll(cinemas)
            }
        }
        if (found.isEmpty()) found.add(activity.getString(R.string.find_cinema_none, query.trim()))
        return found
    }

    /**
     * A Holder has either a binding or, for the notice, a bare TextView; giving neither throws.
     */
    class Holder(val binding: ViewDataBinding?, view: TextView? = null) : RecyclerView.ViewHolder(binding?.root ?: view!!)

    /**
     * getOrNull makes an out-of-range position a non-header instead of an exception.
     */
    override fun isStickyHeader(position: Int) = rows.getOrNull(position) is Location

    override fun getItemCount() = rows.size

    /**
     * The view types 0, 1 and 2 here must match those in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (rows[position]) {
        is Location -> 0
        is Cinema -> 1
        else -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> Holder(DataBindingUtil.inflate<RecyclerviewFindCinemaSectionItemBinding>(inflater, R.layout.recyclerview_find_cinema_section_item, parent, false))
            1 -> Holder(DataBindingUtil.inflate<RecyclerviewFindCinemaItemBinding>(inflater, R.layout.recyclerview_find_cinema_item, parent, false))
            else -> Holder(null, TextView(parent.context).apply { setPadding(40, 40, 40, 40) })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        when (val binding = (holder as Holder).binding) {
            is RecyclerviewFindCinemaSectionItemBinding -> binding.setCity(row as Location)
            is RecyclerviewFindCinemaItemBinding -> {
                binding.setCinema(row as Cinema)
                // The tapped Cinema goes to ActivityMoviesInCinema under the key CINEMA.
                binding.root.setOnClickListener {
                    activity.startActivity(Intent(activity, ActivityMoviesInCinema::class.java).putExtra("CINEMA", row))
                    DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            else -> (holder.itemView as TextView).text = row as String
        }
    }
}
