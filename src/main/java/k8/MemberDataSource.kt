/*
 * Declares the one member endpoint as a Retrofit interface. Its Observable sends the reply once
 * subscribed, and memberService is built from the shared Retrofit instance when the class is
 * created.
 */
package k8

import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The server's member endpoints that the member's pages read. */
class MemberDataSource {
    interface Service {
        /** A member's nickname, avatar and introduction, and whether it is the asking member. */
        @GET("member/introduction")
        fun getMemberIntroduction(@Query("token") token: String, @Query("uid") uid: String): Observable<ResponseDetail>
    }

    @JvmField
    val memberService: Service = ApiConfig.retrofit.create(Service::class.java)
}
