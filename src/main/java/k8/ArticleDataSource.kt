/*
 * Declares the article endpoints as a Retrofit interface and builds one implementation from the
 * shared Retrofit instance when the class is created. The methods use three call styles.
 * getArticles suspends inside a coroutine and returns the parsed reply. The Call methods must be
 * enqueued or executed, and the Observable methods send their reply once subscribed;
 * Callbacks.ResponseCallback can receive both of these.
 */
package k8

import com.elverel.app.api.ApiConfig
import com.elverel.app.api.PHPAPIResponseDetail
import com.elverel.app.api.ResponseDetail
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The server's article endpoints. */
class ArticleDataSource {
    interface Service {
        /** One page (from 1) of the newest articles, with the number of pages. */
        @GET("article/list")
        suspend fun getArticles(@Query("page") page: Int, @Query("token") token: String): PHPAPIResponseDetail

        /** The member's score for an article. */
        @FormUrlEncoded
        @POST("article/comment")
        fun addComment(@Field("token") token: String, @Field("member_id") memberId: String,
                       @Field("article_id") articleId: String, @Field("score") score: String): Call<ResponseDetail>

        /** An author ({author, articles}). */
        @GET("article/author")
        fun getAuthorData(@Query("token") token: String, @Query("author_id") authorId: String): Observable<ResponseDetail>

        /** The member's bookmarked articles: userToken, userId, time and token = MD5(salt + time). */
        @GET("article/collected")
        fun getCollectedArticles(@QueryMap query: Map<String, String>): Observable<ResponseDetail>

        /** Bookmarks the article for the member, or takes the bookmark away. */
        @FormUrlEncoded
        @POST("article/bookmark")
        fun bookmark(@Field("token") token: String, @Field("article_id") articleId: String): Call<ResponseDetail>
    }

    /**
     * JvmField lets Java code read apiService as a plain field.
     */
    @JvmField
    val apiService: Service = ApiConfig.retrofit.create(Service::class.java)
}
