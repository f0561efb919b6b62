package h8

import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import network.Callbacks
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The member's account on the server. */
class MemberRepository {
    interface Service {
        @GET("member/flags")
        fun syncFlags(@Query("token") token: String, @Query("flags") flags: String): Call<ResponseDetail>
    }

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)

    /** The members' pages: introductions. */
    @JvmField
    val dataSource = k8.MemberDataSource()

    /** Asks the server for the member's flags; the reply needs no answer from the app. */
    fun syncFlags(token: String, flags: String) {
        service.syncFlags(token, flags).enqueue(Callbacks.wrap { })
    }
}
