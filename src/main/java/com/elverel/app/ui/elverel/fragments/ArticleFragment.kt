/*
 * Shows the article list in a RecyclerView built in code and fed by the view model's paged flow.
 * The flow is collected in the view lifecycle scope, so collection stops when the view goes. A
 * footer below the list follows the append state and calls the adapter's retry. A true
 * refreshStatus reloads the list from the start, and each resume is passed on to the view model.
 */
package com.elverel.app.ui.elverel.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elverel.app.R
import com.elverel.app.data.dataobjects.NewArticle
import com.elverel.app.ui.elverel.activities.ActivityArticleAuthor
import com.elverel.app.viewmodels.AppViewModelFactory
import com.elverel.app.viewmodels.MovieArticleListViewModel
import i8.LoadStateFooterViewItemBinding
import i8.RecyclerviewArticleItemBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The article tab of the main window: the newest articles, a page at a time as the list scrolls;
 * a tap on an author opens the author's articles.
 */
class ArticleFragment : Fragment() {
    /**
     * Scoped to this fragment and built by AppViewModelFactory from the fragment's arguments.
     */
    val viewModel: MovieArticleListViewModel by viewModels { AppViewModelFactory(this, arguments) }
    /**
     * Held by the fragment, not the view, so its loaded pages outlive a recreated view.
     */
    val adapter = ArticleAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        // The framework saves and restores a view's state only when it has an id, so this keeps
        // the scroll position across recreation.
        list.id = R.id.recyclerView
        list.layoutManager = LinearLayoutManager(inflater.context)
        // withLoadStateFooter wraps both adapters in a ConcatAdapter; the footer row appears only
        // while the append state is Loading or Error.
        list.adapter = adapter.withLoadStateFooter(FooterAdapter { adapter.retry() })
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a submitData still running when a newer PagingData arrives.
            @Suppress("UNCHECKED_CAST")
            (viewModel.articleList as kotlinx.coroutines.flow.Flow<PagingData<NewArticle>>).collectLatest { adapter.submitData(it) }
        }
        // Only true refreshes; false is ignored.
        viewModel.refreshStatus.observe(viewLifecycleOwner) { if (it) adapter.refresh() }
        return list
    }

    override fun onResume() {
        super.onResume()
        // Passed on at every resume, including the first one.
        viewModel.onResume()
    }

    class ArticleAdapter : PagingDataAdapter<NewArticle, ArticleAdapter.Holder>(object : DiffUtil.ItemCallback<NewArticle>() {
        /**
         * Rows are matched by article id and redrawn only when equals says the articles differ.
         */
        override fun areItemsTheSame(oldItem: NewArticle, newItem: NewArticle) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: NewArticle, newItem: NewArticle) = oldItem == newItem
    }) {
        class Holder(val binding: RecyclerviewArticleItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recyclerview_article_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            /**
             * getItem returns null for a placeholder; the binding then gets null, and an author
             * tap does nothing.
             */
            val article = getItem(position)
            holder.binding.setArticle(article)
            /**
             * The listener uses the article bound last, so a recycled row opens the author it
             * shows now.
             */
            holder.binding.tvAuthor.setOnClickListener { view -> article?.author?.let { openAuthor(view, it) } }
        }

        /** An article's author: their articles. */
        private fun openAuthor(view: View, author: NewArticle.Author) {
            view.context.startActivity(Intent(view.context, ActivityArticleAuthor::class.java)
                .putExtra("AUTHOR_ID", author.id).putExtra("AUTHOR_NAME", author.name))
        }
    }

    /** Under a list: loading while the next page comes, or the error with a tap to [retry]. */
    class FooterAdapter(private val retry: () -> Unit) : LoadStateAdapter<FooterAdapter.Holder>() {
        class Holder(val binding: LoadStateFooterViewItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) = Holder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.load_state_footer_view_item, parent, false))

        override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
            /**
             * Any state other than Error shows the loading text.
             */
            holder.binding.tvLoadState.setText(if (loadState is LoadState.Error) R.string.request_error else R.string.loading)
            /**
             * The whole footer is tappable, even while loading; retry re-runs only loads that
             * failed.
             */
            holder.binding.root.setOnClickListener { retry() }
        }
    }
}
