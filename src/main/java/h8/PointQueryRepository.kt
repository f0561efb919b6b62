/*
 * Declares the point-record endpoint and runs it asynchronously. The reply passes through
 * ResultMapper and Callbacks.wrap before the caller's two-argument callback sees it.
 */
package h8

import com.elverel.app.api.APIResponse
import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import network.Callbacks
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import u.ResultMapper

/** The member's point records. */
class PointQueryRepository {
    interface Service {
        @GET("member/points")
        fun getPoints(@Query("token") token: String, @Query("start") start: String, @Query("end") end: String): Call<ResponseDetail>
    }

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)

    /** Hands the member's point records (List<Bonus>) from start to end (yyyy-MM-dd, both included) to the callback. */
    fun getPoints(token: String, start: String, end: String, callback: (APIResponse, Any?) -> Unit) {
        // start and end are sent exactly as given, with no format check here; enqueue returns
        // before the reply arrives.
        service.getPoints(token, start, end).enqueue(Callbacks.wrap(ResultMapper(51, callback)))
    }
}
