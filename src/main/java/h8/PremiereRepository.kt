package h8

import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** Premiere screenings on the server. */
class PremiereRepository {
    interface Service {
        /** A premiere's movie (PremiereMovie). */
        @GET("premiere/movie")
        fun getPremiereMovie(@Query("id") id: String?): Call<ResponseDetail>
    }

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)
}
