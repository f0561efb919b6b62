/*
 * Small function objects for the article screens, each holding its activity and an index chosen
 * when the listener is made. ArticleAuthorListener switches on that index to act on an opened
 * article, the loaded list, the request status or an analytics bundle. BookmarkClickListener casts
 * the activity to the screen its index names and hands the bookmark to that screen's view model.
 * The back listener and RefreshLambda each have a single action.
 */
package com.elverel.app.ui.elverel.activities

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elverel.app.AppController
import com.elverel.app.api.RequestStatus
import com.elverel.app.data.dataobjects.NewArticle

/**
 * ActivityArticleAuthor's listeners, told apart by index. 0: a tap on an article opens its page;
 * 1: the author's articles; 2: the request's
 * status; 3: the analytics event's parameters.
 */
class ArticleAuthorListener(private val activity: ActivityArticleAuthor, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = activity.binding
        when (index) {
            0 -> util.DateFormatter.openArticle(activity, (value as NewArticle).id)
            1 -> @Suppress("UNCHECKED_CAST") activity.adapter.submit(value as List<NewArticle>)
            2 -> {
                // The spinner shows only while the status is LOADING; any other status, success
                // included, hides it.
                binding.refreshLayout.isRefreshing = value == RequestStatus.LOADING
                // Both failure states show the view model's errorMessage, while SUCCESSFUL and
                // LOADING show nothing.
                if (value == RequestStatus.ERROR || value == RequestStatus.DISCONNECTED) {
                    AppController.showToast(activity.getViewModel().errorMessage)
                }
            }
            // Adds the author id to the given bundle in place; nothing is returned.
            3 -> (value as Bundle).putString("author_id", activity.getViewModel().authorId)
        }
    }
}

/** A tap on an article's bookmark: 0 on an author's page, 1 among the collected articles. */
class BookmarkClickListener(private val index: Int, private val activity: ComponentActivity) : (NewArticle) -> Unit {
    override fun invoke(article: NewArticle) {
        when (index) {
            // The cast follows the index, so pairing an index with the wrong activity throws
            // ClassCastException.
            0 -> (activity as ActivityArticleAuthor).getViewModel().bookmark(article)
            1 -> (activity as ActivityCollectedArticles).getViewModel().bookmark(article)
        }
    }
}

/** The toolbar's arrow (1 on an author's page, 4 among the collected articles): the same as back. */
class ArticleBackListener(private val index: Int, private val activity: ComponentActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Going through the dispatcher runs any callbacks added there, just as the system back
        // would.
        activity.onBackPressedDispatcher.onBackPressed()
    }
}

/** The author's page pulled down: the articles load again. */
class RefreshLambda(private val activity: ActivityArticleAuthor, private val index: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.getViewModel().loadAuthorData()
    }
}
