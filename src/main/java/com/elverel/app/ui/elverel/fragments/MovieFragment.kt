/*
 * Shows the home movie list through BindingListAdapter, replacing the whole list each time
 * movieList changes. A status line follows the view model's request status: hidden on success, and
 * otherwise showing loading, no network or a request error. The load starts each time the view is
 * created, and observeNetworkRestored gets this view model for the view's lifetime.
 */
package com.elverel.app.ui.elverel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elverel.app.R
import com.elverel.app.api.RequestStatus
import com.elverel.app.data.dataobjects.Movie
import com.elverel.app.viewmodels.AppViewModelFactory
import com.elverel.app.viewmodels.HomeViewModel
import h9.observeNetworkRestored
import i8.FragmentHomeBinding
import i8.RecyclerviewMovieItemBinding
import util.DateFormatter

/** The movie tab (home) of the main window: the movies in theaters, loaded from the server; a movie opens its detail. */
class MovieFragment : Fragment() {
    lateinit var binding: FragmentHomeBinding
    val viewModel: HomeViewModel by viewModels { AppViewModelFactory(this, arguments) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        // Lets LiveData used in the layout's expressions update for as long as the view lives.
        binding.lifecycleOwner = viewLifecycleOwner
        val adapter = BindingListAdapter<Movie, RecyclerviewMovieItemBinding>(R.layout.recyclerview_movie_item) { binding, item ->
            binding.setMovie(item)
            // The click uses the item bound last, so a recycled row opens the movie it shows now.
            binding.root.setOnClickListener { DateFormatter.openMovieDetail(requireActivity(), item, true) }
        }
        binding.rvMovies.layoutManager = LinearLayoutManager(inflater.context)
        binding.rvMovies.adapter = adapter

        @Suppress("UNCHECKED_CAST")
        viewModel.movieList.observe(viewLifecycleOwner) { adapter.submit(it as List<Movie>) }
        viewModel.getStatus().observe(viewLifecycleOwner) { status ->
            binding.tvStatus.visibility = if (status == RequestStatus.SUCCESSFUL) View.GONE else View.VISIBLE
            // Every status other than LOADING and DISCONNECTED, unknown ones included, shows the
            // request error text; on SUCCESSFUL that text is set but hidden.
            binding.tvStatus.text = when (status) {
                RequestStatus.LOADING -> getString(R.string.loading)
                RequestStatus.DISCONNECTED -> getString(R.string.no_network)
                else -> getString(R.string.request_error)
            }
        }
        // Called on every view creation, so coming back from the back stack loads again.
        viewModel.loadHome()
        observeNetworkRestored(viewLifecycleOwner) { listOf(viewModel) }
        return binding.root
    }
}
