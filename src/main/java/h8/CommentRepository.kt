/*
 * Reaches the comment API through CommentDataSource, with the session token read at each call. The
 * three list methods share pages, which builds a Paging 3 Pager whose CommentPagingSource calls
 * the given suspend request with a page number. The other methods enqueue one call and pass the
 * reply to a callback through Callbacks.wrap.
 */
package h8

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.elverel.app.api.APIResponse
import com.elverel.app.api.ResponseDetail
import com.elverel.app.data.dataobjects.Comment
import com.elverel.app.data.dataobjects.PostCommentData
import common.UserSession
import datasource.CommentPagingSource
import k8.CommentDataSource
import kotlinx.coroutines.flow.Flow
import network.Callbacks

/** Movie comments on the server. */
class CommentRepository {
    @JvmField
    val dataSource = CommentDataSource()

    /** A movie's comments, a page at a time: tab 0 the newest first, tab 1 the most liked first. */
    fun movieComments(movieId: String, tab: Int): Flow<PagingData<Comment>> =
        pages { page -> dataSource.apiService.getMovieComments(movieId, tab, page, UserSession.getUserToken()) }

    /** The replies to a comment, a page at a time, the oldest first. */
    fun replies(commentId: Int): Flow<PagingData<Comment>> =
        pages { page -> dataSource.apiService.getReplies(commentId, page, UserSession.getUserToken()) }

    /** A member's comments and replies, a page at a time, the newest first. */
    fun history(uid: String): Flow<PagingData<Comment>> =
        pages { page -> dataSource.apiService.getHistory(uid, page, UserSession.getUserToken()) }

    /** Posts a new comment or reply, or the member's edit of their own (commentId set). */
    fun postComment(data: PostCommentData, callback: (APIResponse) -> Unit) {
        // parentId is sent only for a reply. A comment that is not a reply sends 0 in its place.
        dataSource.apiService.postComment(UserSession.getUserToken(), data.movieId, data.commentId,
            if (data.isReplayComment) data.parentId else 0, data.grade, data.comment).enqueue(Callbacks.wrap(callback))
    }

    /** Reports the comment to the server's staff. */
    fun report(commentId: Int, callback: (APIResponse) -> Unit) {
        dataSource.apiService.report(UserSession.getUserToken(), commentId).enqueue(Callbacks.wrap(callback))
    }

    /** Blocks the comment for the member, or unblocks it. */
    fun block(commentId: Int, callback: (APIResponse) -> Unit) {
        dataSource.apiService.block(UserSession.getUserToken(), commentId).enqueue(Callbacks.wrap(callback))
    }

    companion object {
        /** The member's like (1) or dislike (0) of a comment; the screens show it at once. */
        @JvmStatic
        fun postReaction(repository: CommentRepository, token: String, commentId: Int, like: Int) {
            // Nothing is done with the reply.
            repository.dataSource.apiService.postReaction(token, commentId, like).enqueue(Callbacks.wrap { })
        }

        /**
         * The Pager calls the factory lambda for a new CommentPagingSource whenever the data are
         * invalidated, using CommentPagingSource.PAGE_SIZE. The request lambdas read the session
         * token inside, so each page uses the token that is current when it loads.
         */
        private fun pages(request: suspend (Int) -> ResponseDetail): Flow<PagingData<Comment>> =
            Pager(PagingConfig(CommentPagingSource.PAGE_SIZE)) { CommentPagingSource(request) }.flow
    }
}
