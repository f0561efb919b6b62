/*
 * Holds ActivityMovieComments' callbacks, most of them one class whose behaviour is chosen by
 * index. LoadCommentsTask feeds the view model's paged comments into the adapter. AdapterObserver
 * turns the adapter's load states into its loading, error, empty and refresh-failed values, and
 * CommentsObserver passes these on to the view model and the views. CollectCommentsTask publishes
 * the items after each finished refresh. A posted comment, a login or a RESULT_OK return reloads
 * the list.
 */
package com.elverel.app.ui.elverel.activities

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import adapters.CommentAdapter
import com.elverel.app.AppController
import com.elverel.app.R
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import util.DateFormatter
import kotlin.math.abs

/**
 * ActivityMovieComments' observers, told apart by index: 0-3 the list's state from the adapter
 * (loading, error, empty, a failed refresh), 4-8 the view model's (movie, posted comment, empty,
 * loading, error), 9 the member's login.
 */
class CommentsObserver(private val activity: ActivityMovieComments, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val viewModel = activity.viewModel
        val binding = activity.binding
        when (index) {
            // Kinds 0 to 2 cast without checks, so each must observe a matching non-null type.
            0 -> viewModel.isLoading.value = value as Boolean
            1 -> viewModel.errorLiveData.value = value as String
            2 -> viewModel.isEmpty.value = value as Boolean
            // Only a true value shows the toast; false and null are ignored.
            3 -> if (value == true) AppController.showToast(activity.getString(R.string.request_error))
            4 -> ActivityMovieComments.fadeLayout(View.VISIBLE, binding.scoreLayout)
            5 -> {
                // The member's comment is posted: the box empties and the list shows it.
                binding.etComment.setText("")
                binding.ratingLayout.setRating(0f)
                activity.commentAdapter.refresh()
            }
            6 -> binding.tvEmpty.visibility = if (value == true) View.VISIBLE else View.GONE
            7 -> binding.progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
            // The nullable cast lets a null message reach showToast.
            8 -> AppController.showToast(value as String?)
            9 -> activity.commentAdapter.refresh()
        }
    }
}

/**
 * 0: the comments shown after a load, the list back at its top; 1: the adapter's load states,
 * turned into its loading, error, empty and refresh-failed values.
 */
class AdapterObserver(private val activity: ActivityMovieComments, private val adapter: CommentAdapter, private val index: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (index == 0) {
            // Scrolls to the top only when the list has items, so an empty load leaves the scroll
            // position alone.
            if ((value as List<*>).isNotEmpty()) activity.binding.recyclerView.scrollToPosition(0)
            return
        }
        val states = value as CombinedLoadStates
        val refresh = states.refresh
        adapter.loading.value = refresh is LoadState.Loading
        if (refresh is LoadState.Error) {
            // An error while nothing is shown becomes the error message for the whole list, while
            // an error over items already shown only flags a failed refresh. For example, 0 items
            // sets error, and 20 items sets refreshFailed.
            if (adapter.itemCount == 0) adapter.error.value = refresh.error.message else adapter.refreshFailed.value = true
        } else if (refresh is LoadState.NotLoading) {
            // Empty needs both no items and the append side at its end, so a first page that is
            // still appending is not reported as empty.
            adapter.empty.value = adapter.itemCount == 0 && states.append.endOfPaginationReached
        }
    }
}

/** 0: the list footer's retry; 1: the toolbar's arrow, the same as back. */
class CommentsActionCallback(private val activity: ActivityMovieComments, private val index: Int) : () -> Unit, View.OnClickListener {
    override fun invoke() {
        activity.commentAdapter.retry()
    }

    override fun onClick(view: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}

/** 0: the movie's detail; 1: posts the member's rating and comment; 2: to the comment box. */
class CommentsClickListener(private val activity: ActivityMovieComments, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> activity.openMovie()
            1 -> {
                val viewModel = activity.viewModel
                // The bar's float rating is rounded to the nearest whole score before posting; for
                // example, 3.5 becomes 4 and 3.4 becomes 3.
                viewModel.ratingScore = Math.round(activity.binding.ratingLayout.rating)
                viewModel.postComment()
            }
            2 -> DateFormatter.showKeyboard(activity.binding.etComment)
        }
    }
}

/** The header's scores fade out as the bar collapses and back in as it opens. */
class AppBarOffsetListener(private val activity: ActivityMovieComments, private val index: Int) : AppBarLayout.OnOffsetChangedListener {
    /**
     * Remembers the last state so the fade runs only when the state changes, not on every offset.
     */
    private var collapsed = false

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Collapsed means scrolled through the whole range, and a bar with no scroll range never
        // counts. For example, with a range of 300, offset -300 collapses and -299 does not.
        val nowCollapsed = appBarLayout.totalScrollRange > 0 && abs(verticalOffset) >= appBarLayout.totalScrollRange
        if (nowCollapsed == collapsed) return
        collapsed = nowCollapsed
        ActivityMovieComments.fadeLayout(if (collapsed) View.INVISIBLE else View.VISIBLE, activity.binding.scoreLayout)
    }
}

/** A screen that was opened for a result came back: with RESULT_OK its list is loaded again. */
class ResultCallback(private val activity: Activity, private val index: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // Only these two activity types react; for any other activity a RESULT_OK does nothing.
        when (activity) {
            is ActivityMovieComments -> activity.commentAdapter.refresh()
            is ActivityArticleAuthor -> activity.getViewModel().loadAuthorData()
        }
    }
}

/** Shows the comments of one tab (0 the newest, 1 the most liked) of the movie, page by page. */
class LoadCommentsTask(private val activity: ActivityMovieComments, private val groupId: String, private val tab: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels the previous submitData when the pager emits new paging data, so
        // only the newest stream fills the adapter.
        activity.viewModel.commentPager(groupId, tab).collectLatest { activity.commentAdapter.submitData(it) }
    }
}

/** Hands the adapter's comments, each time a (re)load of the list is over, to its comments value. */
class CollectCommentsTask(private val activity: ActivityMovieComments) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val adapter = activity.commentAdapter
        // Each change of the refresh state passes once, and the filter keeps only finished ones,
        // so items are published once per completed refresh.
        adapter.loadStateFlow.distinctUntilChangedBy { it.refresh }.filter { it.refresh is LoadState.NotLoading }
            .collect { adapter.comments.value = adapter.snapshot().items }
    }
}
