/*
 * Shows one premiere movie per pager page. submit swaps in the whole list. onCreateViewHolder
 * inflates a data-bound page at least pageSize pixels tall, and onBindViewHolder hands the movie
 * at that position to the binding through setMovie.
 */
package pageradapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elverel.app.R
import com.elverel.app.data.dataobjects.PremiereMovie
import i8.ViewpagePremiereMovieItemBinding

/** The premiere movies' pages; [pageSize] is the height of a page's content in pixels. */
class MoviePageAdapter(private val pageSize: Int) : RecyclerView.Adapter<MoviePageAdapter.Holder>() {
    private var movies: List<PremiereMovie> = emptyList()

    class Holder(val binding: ViewpagePremiereMovieItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun submit(list: List<PremiereMovie>) {
        movies = list
        // No diff is computed, so every page is rebound, and a change in list length is always
        // picked up.
        notifyDataSetChanged()
    }

    /**
     * A position outside 0 until the list size throws IndexOutOfBoundsException.
     */
    fun getPremiereMovie(position: Int): PremiereMovie = movies[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding: ViewpagePremiereMovieItemBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.viewpage_item_premiere_movie, parent, false)
        // Only a minimum, so content taller than pageSize still makes the page grow.
        binding.root.minimumHeight = pageSize
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.binding.setMovie(movies[position])

    override fun getItemCount() = movies.size
}
