package h8

import com.elverel.app.api.APIResponse
import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import network.Callbacks
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import u.ResultMapper

/** The member's account on the server. */
class MemberRepository {
    interface Service {
        @GET("member/flags")
        fun syncFlags(@Query("token") token: String, @Query("flags") flags: String): Call<ResponseDetail>

        @GET("member/center")
        fun getMemberCenter(@Query("token") token: String): Call<ResponseDetail>

        /** The member's e-mail address and whether it is verified. */
        @GET("account/email")
        fun getEmail(@Query("token") token: String): Call<ResponseDetail>

        /** Makes this the member's address, not yet verified, and mails a verification link to it. */
        @FormUrlEncoded
        @POST("account/email")
        fun sendVerifyMail(@Field("token") token: String, @Field("email") email: String): Call<ResponseDetail>

        @FormUrlEncoded
        @POST("account/password")
        fun updatePassword(@Field("token") token: String, @Field("phone") phone: String,
                           @Field("old_password") oldPassword: String, @Field("new_password") newPassword: String): Call<ResponseDetail>

        @FormUrlEncoded
        @POST("account/asiamiles")
        fun saveAsiaMiles(@Field("token") token: String, @Field("asiamiles_no") number: String): Call<ResponseDetail>

        /** The member's invite code, the text to share and how many it brought (MGMInfo). */
        @GET("member/mgm")
        fun getMGMCode(@Query("token") token: String): Call<ResponseDetail>

        /** One page (from 1) of the member's coupons of this use status, with the number of pages. */
        @GET("member/coupons")
        suspend fun getCoupons(@Query("token") token: String, @Query("status") status: Int, @Query("page") page: Int): ResponseDetail
    }

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)

    /** Asks the server for the member's flags; the reply needs no answer from the app. */
    fun syncFlags(token: String, flags: String) {
        service.syncFlags(token, flags).enqueue(Callbacks.wrap { })
    }

    /** Hands the MemberCenterData of the member with this token to the callback. */
    fun getMemberCenter(token: String, callback: (APIResponse, Any?) -> Unit) {
        service.getMemberCenter(token).enqueue(Callbacks.wrap(ResultMapper(41, callback)))
    }

    /** Hands the member's address and its verify state (as MemberCenterData) to the callback. */
    fun verifyEmail(token: String, callback: (APIResponse, Any?) -> Unit) {
        service.getEmail(token).enqueue(Callbacks.wrap(ResultMapper(50, callback)))
    }

    /** Mails a verification link to this new (or the unverified) address; the callback gets the address and its state. */
    fun sendVerifyMail(token: String, email: String, callback: (APIResponse, Any?) -> Unit) {
        service.sendVerifyMail(token, email).enqueue(Callbacks.wrap(ResultMapper(50, callback)))
    }

    /** Changes the password of the member with this phone, when the old one is right. */
    fun updatePassword(token: String, phone: String, oldPassword: String, newPassword: String, callback: (APIResponse, Any?) -> Unit) {
        service.updatePassword(token, phone, oldPassword, newPassword).enqueue(Callbacks.wrap(ResultMapper(52, callback)))
    }

    fun saveAsiaMiles(token: String, number: String, callback: (APIResponse, Any?) -> Unit) {
        service.saveAsiaMiles(token, number).enqueue(Callbacks.wrap(ResultMapper(52, callback)))
    }
}
