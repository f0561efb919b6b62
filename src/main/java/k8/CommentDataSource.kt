package k8

import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The server's comment endpoints. */
class CommentDataSource {
    interface Service {
        /** The latest comments of all movies, for the score tab. */
        @GET("comment/main")
        fun getCommentMainData(@Query("token") token: String): Observable<ResponseDetail>
    }

    @JvmField
    val apiService: Service = ApiConfig.retrofit.create(Service::class.java)
}
