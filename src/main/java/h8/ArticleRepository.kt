/*
 * Sends article requests through the ArticleDataSource's API service. Each reply goes to a Kotlin
 * callback wrapped by Callbacks.wrap. The calls are enqueued, so the callbacks run after these
 * methods have returned.
 */
package h8

import com.elverel.app.api.APIResponse
import k8.ArticleDataSource
import network.Callbacks

/** Articles on the server. */
class ArticleRepository {
    @JvmField
    val dataSource = ArticleDataSource()

    /** Sends the member's score for an article; the callback gets the server's reply. */
    fun addComment(token: String, memberId: String, articleId: String, score: String, callback: (APIResponse) -> Unit) {
        dataSource.apiService.addComment(token, memberId, articleId, score).enqueue(Callbacks.wrap(callback))
    }

    /** Bookmarks the article for the member, or takes the bookmark away; the callback gets the article. */
    fun bookmark(token: String, articleId: String, callback: (APIResponse) -> Unit) {
        dataSource.apiService.bookmark(token, articleId).enqueue(Callbacks.wrap(callback))
    }
}
