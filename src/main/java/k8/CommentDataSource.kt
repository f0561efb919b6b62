/*
 * Declares the comment endpoints for Retrofit. The paged reads suspend and return the parsed
 * reply, while posting, reacting, reporting and blocking return Calls that must be enqueued or
 * executed. Every method sends the member's token as a query or form field.
 */
package k8

import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The server's comment endpoints. */
class CommentDataSource {
    interface Service {
        /** The latest comments of all movies, for the score tab. */
        @GET("comment/main")
        fun getCommentMainData(@Query("token") token: String): Observable<ResponseDetail>

        /** A page (from 1) of a movie's comments: {comments, total_page, comment_count}. */
        @GET("comment/movie")
        suspend fun getMovieComments(@Query("movie_id") movieId: String, @Query("tab") tab: Int,
                                     @Query("page") page: Int, @Query("token") token: String): ResponseDetail

        /** A page of a comment's replies. */
        @GET("comment/replies")
        suspend fun getReplies(@Query("comment_id") commentId: Int, @Query("page") page: Int,
                               @Query("token") token: String): ResponseDetail

        /** A page of a member's comments. */
        @GET("comment/history")
        suspend fun getHistory(@Query("uid") uid: String, @Query("page") page: Int, @Query("token") token: String): ResponseDetail

        /** A new comment (comment_id 0, parent_id 0), a reply (parent_id set) or an edit (comment_id set). */
        @FormUrlEncoded
        @POST("comment/post")
        fun postComment(@Field("token") token: String, @Field("movie_id") movieId: String, @Field("comment_id") commentId: Int,
                        @Field("parent_id") parentId: Int, @Field("grade") grade: Int, @Field("comment") comment: String): Call<ResponseDetail>

        /**
         * Sends the member's reaction to one comment as the integer like field.
         */
        @FormUrlEncoded
        @POST("comment/reaction")
        fun postReaction(@Field("token") token: String, @Field("comment_id") commentId: Int, @Field("like") like: Int): Call<ResponseDetail>

        /**
         * Reports one comment, named by its numeric id.
         */
        @FormUrlEncoded
        @POST("comment/report")
        fun report(@Field("token") token: String, @Field("comment_id") commentId: Int): Call<ResponseDetail>

        /**
         * Blocks one comment, named by its numeric id. RecyclerviewReplyItemBinding shows a
         * blocked comment as a fixed string in place of its words.
         */
        @FormUrlEncoded
        @POST("comment/block")
        fun block(@Field("token") token: String, @Field("comment_id") commentId: Int): Call<ResponseDetail>
    }

    /**
     * Each CommentDataSource asks Retrofit for its own implementation when it is created.
     */
    @JvmField
    val apiService: Service = ApiConfig.retrofit.create(Service::class.java)
}
