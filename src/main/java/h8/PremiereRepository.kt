/*
 * Declares the premiere endpoints as a Retrofit service with no logic of its own. getPremiereMovie
 * is the only call sent without a token, and it returns a Call. The list and the application
 * return RxJava Observables, which Retrofit sends only when they are subscribed to, so a caller
 * that never subscribes sends nothing.
 */
package h8

import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The premiere screenings on the server and the member's applications for them. */
class PremiereRepository {
    interface Service {
        /** A premiere's movie (PremiereMovie). */
        @GET("premiere/movie")
        fun getPremiereMovie(@Query("id") id: String?): Call<ResponseDetail>

        /** The premiere movies with their sessions, each marked when the member applied. */
        @GET("premiere/movies")
        fun getPremiereMovies(@Query("token") token: String): Observable<ResponseDetail>

        /** Applies for a session (channel_code, campaign_code, movie_id, session_id, the delivery for an exchange ticket). */
        @POST("premiere/apply")
        fun applyPremiereMovie(@Query("token") token: String, @Body body: JsonObject): Observable<ResponseDetail>
    }

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)
}
