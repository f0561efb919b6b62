package h8

import com.elverel.app.api.ApiConfig

/** Movies, cinemas and their sessions on the server. */
class MovieRepository {
    interface Service

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)
}
