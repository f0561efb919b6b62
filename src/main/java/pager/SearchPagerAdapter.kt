/*
 * Builds the article search's two pages and the list adapter they share. Both pages read one
 * SearchArticleViewModel scoped to the host activity and fill a KeywordAdapter from its LiveData.
 * A tap writes the keyword into the activity's search box and starts the search there, while the
 * record page's footer clears the stored record instead. The host must be an
 * ActivitySearchArticle.
 */
package pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elverel.app.R
import com.elverel.app.ui.elverel.activities.ActivitySearchArticle
import com.elverel.app.viewmodels.SearchArticleViewModel
import com.orhanobut.hawk.Hawk
import i8.FragmentArticleHotSearchKeywordBinding
import i8.FragmentArticleSearchRecordBinding
import i8.RecycleviewSearchHistoryFooterBinding
import i8.RecycleviewSearchHistoryItemBinding
import i8.RecyclerviewArticleSearchHotKeywordItemBinding

/** The article search's two pages: the hot keywords and the member's search record. */
class SearchPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount() = TABS.size

    /**
     * Any position other than 0 gives the record page.
     */
    override fun createFragment(position: Int): Fragment = if (position == 0) HotKeywordFragment() else SearchRecordFragment()

    companion object {
        @JvmField
        val TABS = listOf("熱門關鍵字", "搜尋紀錄")
    }
}

/** A page of keywords: a tap searches the keyword. */
abstract class KeywordPage : Fragment() {
    /**
     * This is a getter, so each access asks ViewModelProvider again. Because it is scoped to the
     * activity, it returns the same view model to both pages and to the activity.
     */
    protected val viewModel: SearchArticleViewModel
        get() = ViewModelProvider(requireActivity())[SearchArticleViewModel::class.java]

    protected fun search(keyword: String) {
        val activity = requireActivity() as ActivitySearchArticle
        // The box is filled first, so it shows the keyword that the search uses.
        activity.binding.searchInput.setText(keyword)
        activity.performSearch(keyword)
    }
}

/** The hot keywords of the home page data. */
class HotKeywordFragment : KeywordPage() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentArticleHotSearchKeywordBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_article_hot_search_keyword, container, false)
        // A footer layout of 0 means there is no footer row.
        val adapter = KeywordAdapter(R.layout.recyclerview_article_search_hot_keyword_item, 0) { search(it) }
        binding.recyclerView.adapter = adapter
        @Suppress("UNCHECKED_CAST")
        viewModel.hotKeywords.observe(viewLifecycleOwner) { adapter.submit(it as List<String>) }
        return binding.root
    }
}

/** The member's search record, the latest first, which the footer clears. */
class SearchRecordFragment : KeywordPage() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentArticleSearchRecordBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_article_search_record, container, false)
        val adapter = KeywordAdapter(R.layout.recycleview_search_history_item, R.layout.recycleview_search_history_footer) {
            // The footer row taps with "". The record is then emptied both in Hawk storage and in
            // the view model, whose observer redraws the list with only the hidden footer.
            if (it.isEmpty()) {
                Hawk.put("querHistory", ArrayList<String>())
                viewModel.searchHistory.value = ArrayList<String>()
            } else {
                search(it)
            }
        }
        binding.recyclerView.adapter = adapter
        @Suppress("UNCHECKED_CAST")
        viewModel.searchHistory.observe(viewLifecycleOwner) { adapter.submit((it as List<String>).reversed()) }
        return binding.root
    }
}

/** Keywords, each a row of [itemLayout]; a [footerLayout] (if any) under them taps as "". */
class KeywordAdapter(private val itemLayout: Int, private val footerLayout: Int, private val onTap: (String) -> Unit) :
    RecyclerView.Adapter<KeywordAdapter.Holder>() {
    private var keywords: List<String> = emptyList()

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    fun submit(list: List<String>) {
        keywords = list
        notifyDataSetChanged()
    }

    /**
     * The view type is the layout id itself, so onCreateViewHolder can inflate it directly.
     * Example: three keywords with a footer give positions 0 to 2 the item layout and position 3
     * the footer layout.
     */
    override fun getItemViewType(position: Int) = if (position < keywords.size) itemLayout else footerLayout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Only the three known bindings get their text or visibility set, and every row gets the
        // tap. The footer hides when there are no keywords but is still counted as a row.
        val keyword = if (position < keywords.size) keywords[position] else ""
        when (val binding = holder.binding) {
            is RecyclerviewArticleSearchHotKeywordItemBinding -> binding.tvKeyword.text = keyword
            is RecycleviewSearchHistoryItemBinding -> binding.tvKeyword.text = keyword
            is RecycleviewSearchHistoryFooterBinding -> binding.tvClear.visibility = if (keywords.isEmpty()) View.GONE else View.VISIBLE
        }
        holder.itemView.setOnClickListener { onTap(keyword) }
    }

    /**
     * Adds one row for the footer when a footer layout is given.
     */
    override fun getItemCount() = keywords.size + if (footerLayout != 0) 1 else 0
}
