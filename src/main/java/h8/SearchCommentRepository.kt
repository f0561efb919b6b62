/*
 * Declares the comment search and hands each new CommentPagingSource a lambda that reads one page
 * on demand.
 */
package h8

import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import common.UserSession
import datasource.CommentPagingSource
import retrofit2.http.GET
import retrofit2.http.Query

/** The comment search on the server. */
class SearchCommentRepository {
    interface Service {
        /** A page (from 1) of the comments and replies that have the keyword: {comments, total_page}. */
        @GET("comment/search")
        suspend fun search(@Query("keyword") keyword: String, @Query("page") page: Int,
                           @Query("token") token: String): ResponseDetail
    }

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)

    /** The pages of the comments that have the keyword, read by a new paging source. */
    fun pagingSource(keyword: String): CommentPagingSource =
        CommentPagingSource { page -> service.search(keyword, page, UserSession.getUserToken()) }
}
