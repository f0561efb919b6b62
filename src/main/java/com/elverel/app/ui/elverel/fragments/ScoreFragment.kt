/*
 * Shows recent comments from CommentViewModel in a list, with a status line driven by the view
 * model's status. Those comments arrive through ViewModelCallback index 11, which stores the
 * server's list as is. CommentStateObserver watches the view's lifecycle, and
 * observeNetworkRestored is given the same view model. Tapping a comment opens its movie.
 */
package com.elverel.app.ui.elverel.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elverel.app.R
import com.elverel.app.api.RequestStatus
import com.elverel.app.data.dataobjects.Movie
import com.elverel.app.data.dataobjects.RecentComment
import com.elverel.app.ui.elverel.activities.ActivityMovieComments
import com.elverel.app.viewmodels.AppViewModelFactory
import com.elverel.app.viewmodels.CommentViewModel
import h9.observeNetworkRestored
import i8.RecyclerviewCommentItemBinding
import util.DateFormatter

/** The score tab of the main window: the latest comments, reloaded on each resume; a tap opens the movie's comments. */
class ScoreFragment : Fragment() {
    val viewModel: CommentViewModel by viewModels { AppViewModelFactory(this, arguments) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_score, container, false)
        // The !! makes inflation fail at once if the layout lacks these ids.
        val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!
        val tvStatus = root.findViewById<TextView>(R.id.tvStatus)!!
        val adapter = BindingListAdapter<RecentComment, RecyclerviewCommentItemBinding>(R.layout.recyclerview_comment_item) { binding, item ->
            binding.setComment(item)
            // A comment without a movie does nothing when tapped.
            binding.root.setOnClickListener { item.movie?.let { openMovieComments(it) } }
        }
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.adapter = adapter

        // comments holds the reply's data untyped, so its value is cast to the list type here.
        viewModel.comments.observe(viewLifecycleOwner) { adapter.submit(it as List<RecentComment>) }
        viewModel.status.observe(viewLifecycleOwner) { status ->
            tvStatus.visibility = if (status == RequestStatus.SUCCESSFUL) View.GONE else View.VISIBLE
            tvStatus.text = when (status) {
                RequestStatus.LOADING -> getString(R.string.loading)
                RequestStatus.DISCONNECTED -> getString(R.string.no_network)
                else -> viewModel.toast.value as String?
            }
        }
        // Bound to the view's lifecycle, so a new observer is added for each view.
        viewLifecycleOwner.lifecycle.addObserver(CommentStateObserver(viewModel))
        observeNetworkRestored(viewLifecycleOwner) { listOf(viewModel) }
        return root
    }

    /** A comment's movie: its comments. */
    private fun openMovieComments(movie: Movie) {
        startActivity(Intent(requireContext(), ActivityMovieComments::class.java)
            .putExtra("MOVIE_ID", movie.id).putExtra("MOVIE", movie.toMovieSummary()))
        // Replaces the default activity transition with a slide in from the right.
        DateFormatter.overrideTransition(requireActivity(), R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
