package h8

import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** Movies, cinemas and their sessions on the server. */
class MovieRepository {
    interface Service {
        /** One of the app's movies with its number of comments (count). */
        @GET("movie/detail")
        fun getMovie(@Query("id") id: String?): Call<ResponseDetail>
    }

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)
}
