package com.elverel.app.ui.elverel.fragments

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
import com.elverel.app.data.dataobjects.RecentComment
import com.elverel.app.viewmodels.AppViewModelFactory
import com.elverel.app.viewmodels.CommentViewModel
import i8.RecyclerviewCommentItemBinding

/** The score tab of the main window: the latest comments, reloaded on each resume. */
class ScoreFragment : Fragment() {
    val viewModel: CommentViewModel by viewModels { AppViewModelFactory(this, arguments) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_score, container, false)
        val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!
        val tvStatus = root.findViewById<TextView>(R.id.tvStatus)!!
        val adapter = BindingListAdapter<RecentComment, RecyclerviewCommentItemBinding>(R.layout.recyclerview_comment_item) { binding, item -> binding.setComment(item) }
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.adapter = adapter

        viewModel.comments.observe(viewLifecycleOwner) { adapter.submit(it as List<RecentComment>) }
        viewModel.status.observe(viewLifecycleOwner) { status ->
            tvStatus.visibility = if (status == RequestStatus.SUCCESSFUL) View.GONE else View.VISIBLE
            tvStatus.text = when (status) {
                RequestStatus.LOADING -> getString(R.string.loading)
                RequestStatus.DISCONNECTED -> getString(R.string.no_network)
                else -> viewModel.toast.value as String?
            }
        }
        viewLifecycleOwner.lifecycle.addObserver(CommentStateObserver(viewModel))
        return root
    }
}
