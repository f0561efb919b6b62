package network

import com.elverel.app.api.APIResponse
import com.elverel.app.api.NoConnectivityException
import com.elverel.app.api.ResponseDetail
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Turns a Retrofit reply into the APIResponse that the repositories' callbacks take. */
object Callbacks {
    @JvmStatic
    fun wrap(callback: (APIResponse) -> Unit): Callback<ResponseDetail> = object : Callback<ResponseDetail> {
        override fun onResponse(call: Call<ResponseDetail>, response: Response<ResponseDetail>) {
            val body = response.body()
            callback(APIResponse(true, response.isSuccessful && body != null && body.isResponseOK, body))
        }

        override fun onFailure(call: Call<ResponseDetail>, t: Throwable) {
            callback(APIResponse(t !is NoConnectivityException, false, null))
        }
    }
}
