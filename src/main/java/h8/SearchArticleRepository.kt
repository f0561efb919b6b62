/*
 * Declares the article search as a suspend Retrofit call, so it must run in a coroutine. Its reply
 * comes back as PHPAPIResponseDetail rather than the ResponseDetail the other services here use.
 */
package h8

import com.elverel.app.api.ApiConfig
import com.elverel.app.api.PHPAPIResponseDetail
import retrofit2.http.GET
import retrofit2.http.Query

/** The article search on the server. */
class SearchArticleRepository {
    interface Service {
        /** The articles that have the keyword, a page at a time; cursor "" is the first page. */
        @GET("article/search")
        suspend fun search(@Query("keyword") keyword: String, @Query("cursor") cursor: String,
                           @Query("token") token: String): PHPAPIResponseDetail
    }

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)
}
