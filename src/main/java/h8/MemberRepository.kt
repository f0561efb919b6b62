/*
 * Wraps the member account API. It has a Retrofit Service built from the shared ApiConfig, plus
 * methods that enqueue a call and route the reply through a numbered ResultMapper into a
 * two-argument callback. Sign-up and password recovery are SMS flows: a code is requested for a
 * phone, then validate checks that code along with the account and password. getCoupons is the one
 * suspend call, which CouponSource uses directly rather than through a callback. The companion
 * lets Java call fetchOptions with its defaults.
 */
package h8

import com.elverel.app.api.APIResponse
import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import com.google.gson.JsonObject
import k8.MemberDataSource
import network.Callbacks
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import u.ResultMapper

/** The member's account on the server. */
class MemberRepository {
    interface Service {
        /**
         * flags goes out as a single query value, in whatever form the caller gives it.
         */
        @GET("member/flags")
        fun syncFlags(@Query("token") token: String, @Query("flags") flags: String): Call<ResponseDetail>

        @FormUrlEncoded
        @POST("member/login")
        fun login(@Field("account") account: String, @Field("password") password: String): Call<ResponseDetail>

        /** Sends an SMS code to a phone that is not a member yet. */
        @FormUrlEncoded
        @POST("member/register/code")
        fun requestRegisterCode(@Field("phone") phone: String): Call<ResponseDetail>

        /** Sends the SMS code again to the phone (login_id) that waits for one. */
        @POST("member/code")
        fun requestValidationCode(@Body params: JsonObject): Call<ResponseDetail>

        /** Checks the code sent to the phone, then creates the member or saves the new password. */
        @FormUrlEncoded
        @POST("member/validate")
        fun validate(@Field("account") account: String, @Field("password") password: String, @Field("code") code: String): Call<ResponseDetail>

        /** Sends an SMS code to a member's phone, so that a new password can be set. */
        @FormUrlEncoded
        @POST("member/password/forget")
        fun forgetPassword(@Field("phone") phone: String): Call<ResponseDetail>

        @GET("member/center")
        fun getMemberCenter(@Query("token") token: String): Call<ResponseDetail>

        @GET("member/profile")
        fun getProfile(@Query("token") token: String): Call<ResponseDetail>

        /** The option lists of these types (comma separated); "area" by country, "city" by area. */
        @GET("member/profile/options")
        fun getOptions(@Query("token") token: String, @Query("types") types: String,
                       @Query("area_id") areaId: String?, @Query("country_id") countryId: String?): Call<ResponseDetail>

        /**
         * Puts the token in the query and the answers in the JSON body.
         */
        @POST("member/profile/answers")
        fun saveProfile(@Query("token") token: String, @Body answers: JsonObject): Call<ResponseDetail>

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

    /**
     * Created once per repository from ApiConfig's shared Retrofit. CouponSource reaches
     * getCoupons through this field.
     */
    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)

    /** The members' pages: introductions. */
    @JvmField
    val dataSource = MemberDataSource()

    /** Asks the server for the member's flags; the reply needs no answer from the app. */
    fun syncFlags(token: String, flags: String) {
        // Nothing waits on the reply, so callers cannot tell whether the sync succeeded.
        service.syncFlags(token, flags).enqueue(Callbacks.wrap { })
    }

    /** Hands the LoginData of this account and password to the callback. */
    fun login(account: String, password: String, callback: (APIResponse, Any?) -> Unit) {
        service.login(account, password).enqueue(Callbacks.wrap(ResultMapper(40, callback)))
    }

    /**
     * requestRegisterCode, validate, forgetPassword and saveProfile all map their replies with
     * mapper 26.
     */
    fun requestRegisterCode(phone: String, callback: (APIResponse, Any?) -> Unit) {
        service.requestRegisterCode(phone).enqueue(Callbacks.wrap(ResultMapper(26, callback)))
    }

    /**
     * This is the second step of both SMS flows. It sends the account, the new password and the
     * code that requestRegisterCode or forgetPassword had sent to the phone.
     */
    fun validate(account: String, password: String, code: String, callback: (APIResponse, Any?) -> Unit) {
        service.validate(account, password, code).enqueue(Callbacks.wrap(ResultMapper(26, callback)))
    }

    fun forgetPassword(phone: String, callback: (APIResponse, Any?) -> Unit) {
        service.forgetPassword(phone).enqueue(Callbacks.wrap(ResultMapper(26, callback)))
    }

    /** Hands the MemberCenterData of the member with this token to the callback. */
    fun getMemberCenter(token: String, callback: (APIResponse, Any?) -> Unit) {
        service.getMemberCenter(token).enqueue(Callbacks.wrap(ResultMapper(41, callback)))
    }

    /** Hands the MemberProfile of the member with this token to the callback. */
    fun getProfile(token: String, callback: (APIResponse, Any?) -> Unit) {
        service.getProfile(token).enqueue(Callbacks.wrap(ResultMapper(24, callback)))
    }

    /** Hands the option lists of these types, by type, to the callback. */
    fun fetchOptions(token: String, types: Array<String>, areaId: String? = null, countryId: String? = null,
                     callback: (APIResponse, Any?) -> Unit) {
        // The types are joined with commas, so ["area", "city"] becomes area,city. Null ids are
        // left out of the query.
        service.getOptions(token, types.joinToString(","), areaId, countryId)
            .enqueue(Callbacks.wrap(ResultMapper(42, callback)))
    }

    /** Saves the member's answers (question type -> option id, ids or text). */
    fun saveProfile(token: String, answers: JsonObject, callback: (APIResponse, Any?) -> Unit) {
        service.saveProfile(token, answers).enqueue(Callbacks.wrap(ResultMapper(26, callback)))
    }

    /** Hands the member's address and its verify state (as MemberCenterData) to the callback. */
    fun verifyEmail(token: String, callback: (APIResponse, Any?) -> Unit) {
        // Only reads the address. sendVerifyMail maps its reply the same way, with mapper 50.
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

    companion object {
        /** fetchOptions as Java calls it with its defaults: bit 4 of [mask] leaves out areaId, bit 8 countryId. */
        @JvmStatic
        fun fetchOptions(repository: MemberRepository, token: String, types: Array<String>, areaId: String?,
                         countryId: String?, callback: (APIResponse, Any?) -> Unit, mask: Int) {
            // For example, mask 12 drops both ids even when they are given, while mask 4 drops
            // only areaId. Other bits have no effect here.
            repository.fetchOptions(token, types, if (mask and 4 != 0) null else areaId,
                if (mask and 8 != 0) null else countryId, callback)
        }
    }
}
