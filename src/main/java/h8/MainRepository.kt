/*
 * Fetches home page data from two endpoints and handles both replies the same way.
 * homeDataCallback parses the result into HomePageData when the reply succeeded and passes null
 * otherwise. It always calls the callback with the raw reply as well.
 */
package h8

import com.elverel.app.api.APIResponse
import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import com.elverel.app.data.dataobjects.HomePageData
import com.google.gson.Gson
import network.Callbacks
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** App-wide data: what the splash loads before the main window opens. */
class MainRepository {
    interface Service {
        @GET("main/app_data")
        fun getAppData(@Query("token") token: String): Call<ResponseDetail>

        @GET("main/home")
        fun getHome(@Query("token") token: String): Call<ResponseDetail>
    }

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)

    /** Hands the home page data of the member with this token (empty: a guest) to the callback. */
    fun loadAppData(token: String, callback: (APIResponse, HomePageData?) -> Unit) {
        service.getAppData(token).enqueue(homeDataCallback(callback))
    }

    /** Hands the home tab's data of the member with this token to the callback. */
    fun loadHome(token: String, callback: (APIResponse, HomePageData?) -> Unit) {
        service.getHome(token).enqueue(homeDataCallback(callback))
    }

    /**
     * Uses a new Gson for each reply. Gson gives null for a null result, so callers must handle
     * null data even when the reply succeeded.
     */
    private fun homeDataCallback(callback: (APIResponse, HomePageData?) -> Unit) = Callbacks.wrap { response ->
        val data = if (response.isSuccessful) Gson().fromJson(response.body?.result, HomePageData::class.java) else null
        callback(response, data)
    }
}
