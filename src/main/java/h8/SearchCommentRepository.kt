package h8

import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import retrofit2.http.GET
import retrofit2.http.Query

/** The comment search on the server. */
class SearchCommentRepository {
    interface Service {
        /** A page (from 1) of the comments whose text or movie title has the keyword. */
        @GET("comment/search")
        suspend fun searchComments(@Query("keyword") keyword: String, @Query("page") page: Int,
                                   @Query("token") token: String): ResponseDetail
    }

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)
}
