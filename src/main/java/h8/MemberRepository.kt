package h8

import com.elverel.app.api.APIResponse
import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import com.google.gson.JsonObject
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

        @POST("member/profile/answers")
        fun saveProfile(@Query("token") token: String, @Body answers: JsonObject): Call<ResponseDetail>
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

    /** Hands the LoginData of this account and password to the callback. */
    fun login(account: String, password: String, callback: (APIResponse, Any?) -> Unit) {
        service.login(account, password).enqueue(Callbacks.wrap(ResultMapper(40, callback)))
    }

    fun requestRegisterCode(phone: String, callback: (APIResponse, Any?) -> Unit) {
        service.requestRegisterCode(phone).enqueue(Callbacks.wrap(ResultMapper(26, callback)))
    }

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
        service.getOptions(token, types.joinToString(","), areaId, countryId)
            .enqueue(Callbacks.wrap(ResultMapper(42, callback)))
    }

    /** Saves the member's answers (question type -> option id, ids or text). */
    fun saveProfile(token: String, answers: JsonObject, callback: (APIResponse, Any?) -> Unit) {
        service.saveProfile(token, answers).enqueue(Callbacks.wrap(ResultMapper(26, callback)))
    }

    companion object {
        /** fetchOptions as Java calls it with its defaults: bit 4 of [mask] leaves out areaId, bit 8 countryId. */
        @JvmStatic
        fun fetchOptions(repository: MemberRepository, token: String, types: Array<String>, areaId: String?,
                         countryId: String?, callback: (APIResponse, Any?) -> Unit, mask: Int) {
            repository.fetchOptions(token, types, if (mask and 4 != 0) null else areaId,
                if (mask and 8 != 0) null else countryId, callback)
        }
    }
}
