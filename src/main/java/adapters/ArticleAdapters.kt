/*
 * Three article lists share one row type: ArticleHolder binds an article and routes row, author
 * and bookmark taps to whatever lambdas its adapter passes. The plain-list adapters replace their
 * whole list on submit, while the search adapter takes paged data and diffs it with ArticleDiff.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elverel.app.R
import com.elverel.app.data.dataobjects.NewArticle
import i8.RecyclerviewCollectArticleItemBinding

/** One article row: a tap on the row, on its author and on its bookmark go to the listeners. */
class ArticleHolder(val binding: RecyclerviewCollectArticleItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(article: NewArticle, onItem: ((NewArticle) -> Unit)?, onAuthor: ((NewArticle) -> Unit)?, onAction: ((NewArticle) -> Unit)?) {
        binding.setArticle(article)
        binding.root.setOnClickListener { onItem?.invoke(article) }
        // With no author handler, an author tap falls back to the row handler; ArticleListAdapter
        // always passes null here, so in those lists it behaves like a tap on the row.
        binding.tvAuthor.setOnClickListener { (onAuthor ?: onItem)?.invoke(article) }
        binding.btnBookmark.setOnClickListener { onAction?.invoke(article) }
    }

    companion object {
        /**
         * Inflated with attachToParent false, as RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup) = ArticleHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recyclerview_collect_article_item, parent, false))
    }
}

/** A whole list of articles, shown as it is handed over. */
open class ArticleListAdapter : RecyclerView.Adapter<ArticleHolder>() {
    /** A tap on an article. */
    @JvmField
    var itemClickListener: ((NewArticle) -> Unit)? = null

    /** A tap on an article's bookmark. */
    @JvmField
    var actionClickListener: ((NewArticle) -> Unit)? = null

    var articles: List<NewArticle> = emptyList()
        private set

    fun submit(list: List<NewArticle>) {
        // The list is kept by reference and every row is redrawn, with no diffing.
        articles = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ArticleHolder.create(parent)

    /**
     * Listeners are read at bind time, so setting them after rows are bound takes effect only as
     * rows rebind.
     */
    override fun onBindViewHolder(holder: ArticleHolder, position: Int) =
        holder.bind(articles[position], itemClickListener, null, actionClickListener)

    override fun getItemCount() = articles.size
}

/** An author's articles. */
class AuthorArticleAdapter : ArticleListAdapter()

/** The member's bookmarked articles. */
class CollectedArticleAdapter : ArticleListAdapter()

/** The articles found by a search, a page at a time. */
class SearchArticleAdapter : PagingDataAdapter<NewArticle, ArticleHolder>(ArticleDiff) {
    /** A tap on an article. */
    @JvmField
    var onItemClick: ((NewArticle) -> Unit)? = null

    /** A tap on an article's author. */
    @JvmField
    var onProfileClick: ((NewArticle) -> Unit)? = null

    /** A tap on an article's bookmark. */
    @JvmField
    var onActionClick: ((NewArticle) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ArticleHolder.create(parent)

    override fun onBindViewHolder(holder: ArticleHolder, position: Int) {
        // getItem returns null for a placeholder, and then nothing is bound; it also tells the
        // pager which item was reached, which can start loading more.
        getItem(position)?.let { holder.bind(it, onItemClick, onProfileClick, onActionClick) }
    }
}

object ArticleDiff : DiffUtil.ItemCallback<NewArticle>() {
    /**
     * Rows match by id; a matched row redraws when equals sees a change.
     */
    override fun areItemsTheSame(oldItem: NewArticle, newItem: NewArticle) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: NewArticle, newItem: NewArticle) = oldItem == newItem
}
