/*
 * Links the member to a FunNow account in two steps. sendCode has FunNow text a code to the phone,
 * then bind sends the same phone with that code. Both are form posts with the session token
 * through the shared Retrofit, and each reply passes through a ResultMapper into the callback.
 */
package h8

import com.elverel.app.api.APIResponse
import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import network.Callbacks
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import u.ResultMapper

/** The member's FunNow account: FunNow sends a code to its member's phone, and the code binds it. */
class FunNowRepository {
    interface Service {
        @FormUrlEncoded
        @POST("partner/funnow/code")
        fun sendCode(@Field("token") token: String, @Field("phone") phone: String): Call<ResponseDetail>

        @FormUrlEncoded
        @POST("partner/funnow/bind")
        fun bind(@Field("token") token: String, @Field("phone") phone: String, @Field("code") code: String): Call<ResponseDetail>
    }

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)

    /** Asks FunNow to send an SMS code to its member with this phone. */
    fun sendCode(token: String, phone: String, callback: (APIResponse, Any?) -> Unit) {
        // The code step's reply goes through mapper 52, the same one MemberRepository's
        // updatePassword and saveAsiaMiles use; bind uses 29.
        service.sendCode(token, phone).enqueue(Callbacks.wrap(ResultMapper(52, callback)))
    }

    /** Binds the FunNow account of this phone with the code sent to it; the callback gets its PartnerPoint. */
    fun bind(token: String, phone: String, code: String, callback: (APIResponse, Any?) -> Unit) {
        service.bind(token, phone, code).enqueue(Callbacks.wrap(ResultMapper(29, callback)))
    }
}
