/*
 * Holds the small callbacks that ActivitySearchArticle wires up for its paged keyword search.
 * Enter calls performSearch. KeywordSearchTask then swaps the keyword pages for the results list
 * and feeds each PagingData from the view model into adapterHelper. LoadStateCallback reports
 * loading, the count and errors back to the view model, and SearchCallbacks turns those values
 * into views. ResetSearchTask clears the keyword first, which silences LoadStateCallback, and then
 * submits empty data. Bookmark taps and returns from the article or author pages both end with the
 * adapter redrawn.
 */
package com.elverel.app.ui.elverel.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import adapters.SearchArticleAdapter
import com.elverel.app.AppController
import com.elverel.app.R
import com.elverel.app.data.dataobjects.NewArticle
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import common.UserSession
import h8.ArticleRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import util.DateFormatter

/** 0: an article's page came back; 1: an author's page came back: the bookmarks shown load again. */
class SearchResultCallback(private val activity: ActivitySearchArticle, private val index: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK refreshes, for both indexes, and a refresh reloads the pages from the
        // start.
        if (result.resultCode == Activity.RESULT_OK) activity.adapterHelper.refresh()
    }
}

/**
 * ActivitySearchArticle's listeners, told apart by index: 0 a tap on an article (its page), 1 on its author (the author's page), 2 and 3 a
 * tab selected and left, 4 a page shown, 5 the search loading, 6 the number of articles found,
 * 7 a message.
 */
class SearchCallbacks(private val activity: ActivitySearchArticle, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = activity.binding
        when (index) {
            // The value must be the tapped NewArticle, or the cast throws.
            0 -> DateFormatter.openArticle(activity, (value as NewArticle).id)
            1 -> {
                // An article with no author opens nothing.
                val author = (value as NewArticle).author ?: return
                // The page is started through followResultLauncher, so its return reaches a result
                // callback.
                activity.followResultLauncher.launch(Intent(activity, ActivityArticleAuthor::class.java)
                    .putExtra("AUTHOR_ID", author.id).putExtra("AUTHOR_NAME", author.name))
                DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left)
            }
            // Selecting a tab moves the pager, and index 4 does the reverse. The isSelected check
            // stops each from calling the other back and forth.
            2 -> binding.pager.currentItem = (value as TabLayout.Tab).position
            3 -> binding.searchInput.clearFocus()
            4 -> binding.tabLayout.getTabAt(value as Int)?.takeIf { !it.isSelected }?.select()
            // Only a Boolean true shows the bar. Null or false hides it.
            5 -> binding.progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
            // The empty-result line shows only for an Int count of exactly 0. A count of 3 hides
            // it.
            6 -> binding.tvNoneData.visibility = if (value == 0) View.VISIBLE else View.GONE
            7 -> AppController.showToast(value as String?)
        }
    }
}

/** 4: a tap on a found article's bookmark: the member bookmarks it, or takes the bookmark away. */
class ActionCallback(private val index: Int, private val activity: ActivitySearchArticle) : (NewArticle) -> Unit {
    override fun invoke(article: NewArticle) {
        // The new bookmark state is taken from the server's answer rather than flipped locally.
        ArticleRepository().bookmark(UserSession.getUserToken(), article.id) { response ->
            if (response.isSuccessful) {
                article.isBookmark = Gson().fromJson(response.body?.result, NewArticle::class.java).isBookmark
                // The item is looked up in the adapter's current snapshot by equality. If a reload
                // has dropped it, the position is -1 and no redraw happens.
                val position = activity.adapterHelper.snapshot().items.indexOf(article)
                if (position >= 0) activity.adapterHelper.notifyItemChanged(position)
            } else {
                AppController.showToast(response.errorMessage)
            }
        }
    }
}

/** 4: the found articles' load states, handed to the view model (loading, the count, a failure). */
class LoadStateCallback(private val activity: ActivitySearchArticle, private val index: Int, private val adapter: SearchArticleAdapter) :
    (CombinedLoadStates) -> Unit {
    override fun invoke(states: CombinedLoadStates) {
        val viewModel = activity.getViewModel()
        // With no keyword, as after ResetSearchTask submits empty data, the states are ignored, so
        // the empty list is not reported as 0 found.
        if (viewModel.keyword.isEmpty()) return
        val refresh = states.refresh
        // Only the refresh state counts. Appending later pages leaves the loading flag, the count
        // and errors alone.
        viewModel.loadState.value = refresh is LoadState.Loading
        // itemCount is the number of items loaded so far, not a total from the server.
        if (refresh is LoadState.NotLoading) viewModel.searchResults.value = adapter.itemCount
        if (refresh is LoadState.Error) viewModel.toastMessage.value = refresh.error.message
    }
}

/** 1: the footer's retry of the found articles' next page. */
class RetryCallback(private val index: Int, private val activity: ActivitySearchArticle) : () -> Unit {
    override fun invoke() {
        activity.adapterHelper.retry()
    }
}

/** Space between the found articles. */
class SearchItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom gets the 8dp, converted to pixels, so every article, the last one
        // included, has space below it.
        outRect.bottom = DateFormatter.dpToPx(8f)
    }
}

/** Enter in the search box searches its keyword. */
class SearchKeyListener(private val activity: ActivitySearchArticle, private val editText: EditText) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Other keys return false and go on to the field. Enter is consumed on both down and up
        // but searches only on up, so one press searches once.
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false
        val keyword = editText.text.toString().trim()
        // A keyword that is empty after trimming does not search.
        if (event.action == KeyEvent.ACTION_UP && keyword.isNotEmpty()) activity.performSearch(keyword)
        return true
    }
}

/** Shows the found articles of the keyword, page by page, over the keyword pages. */
class KeywordSearchTask(private val activity: ActivitySearchArticle, private val keyword: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val binding = activity.binding
        // The visibility is switched before collecting, because collectLatest suspends for as long
        // as the flow runs.
        binding.pager.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        // collectLatest cancels a submitData still running when a new PagingData arrives.
        activity.getViewModel().search(keyword).collectLatest { activity.adapterHelper.submitData(it) }
    }
}

/** Back to the keyword pages: the found articles go. */
class ResetSearchTask(private val activity: ActivitySearchArticle) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The keyword is cleared before the empty data goes in, so LoadStateCallback ignores the
        // states that the empty data causes.
        activity.getViewModel().keyword = ""
        activity.binding.recyclerView.visibility = View.GONE
        activity.adapterHelper.submitData(PagingData.empty())
    }
}

/** The search event's parameters: the keyword. */
class KeywordEventParams(private val keyword: String, private val index: Int) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // Only the keyword is put in the bundle; index is never read.
        bundle.putString("keyword", keyword)
    }
}
