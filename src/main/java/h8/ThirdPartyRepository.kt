/*
 * Declares the partner endpoints, all of which send the member's token as a query parameter. Each
 * returns a Retrofit Call, so nothing is sent until the caller executes or enqueues it.
 */
package h8

import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The partner accounts bound to the member (FunNow, FamilyMart) and their points. */
class ThirdPartyRepository {
    interface Service {
        /** The address of FamilyMart's login page, which binds the account that logs in there to this member. */
        @GET("partner/familymart/login_page")
        fun getFamilyMartLoginPage(@Query("token") token: String, @Query("member_id") memberId: String): Call<ResponseDetail>

        /** The partner's points of the account bound to the member (PartnerPoint); "11" is FamilyMart. */
        @GET("partner/point")
        fun getThirdPartyPoint(@Query("token") token: String, @Query("partner_id") partnerId: String): Call<ResponseDetail>

        /**
         * Points of the other bound partner account; this endpoint needs only the token, with no
         * member id or partner id.
         */
        @GET("partner/funnow/point")
        fun getFunNowPoint(@Query("token") token: String): Call<ResponseDetail>
    }

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)
}
