/*
 * Gives one callback object that serves as both a Retrofit Callback and an Rx Observer, so either
 * call style ends in the same APIResponse. On Android, Retrofit already runs its callbacks on the
 * main thread, so onResponse and onFailure call straight through. Rx events can arrive on any
 * thread, so they are posted to the main looper first.
 */
package network

import android.os.Handler
import android.os.Looper
import com.elverel.app.api.APIResponse
import com.elverel.app.api.NoConnectivityException
import com.elverel.app.api.ResponseDetail
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Turns a server reply, from a Retrofit Call or an Rx Observable, into the APIResponse that the
 * repositories' callbacks take, on the main thread.
 */
object Callbacks {
    @JvmStatic
    fun wrap(callback: (APIResponse) -> Unit): ResponseCallback = ResponseCallback(callback)

    class ResponseCallback(private val callback: (APIResponse) -> Unit) : Callback<ResponseDetail>, Observer<ResponseDetail> {
        private val mainHandler = Handler(Looper.getMainLooper())

        private fun deliver(body: ResponseDetail) = callback(APIResponse(true, body.isResponseOK, body))

        // The first value is false only when the failure is a NoConnectivityException; every other
        // error keeps it true.
        private fun fail(t: Throwable) = callback(APIResponse(t !is NoConnectivityException, false, null))

        override fun onResponse(call: Call<ResponseDetail>, response: Response<ResponseDetail>) {
            val body = response.body()
            // A non-2xx reply or an empty body is reported as not OK, with whatever body there
            // was, which may be null.
            if (response.isSuccessful && body != null) deliver(body) else callback(APIResponse(true, false, body))
        }

        override fun onFailure(call: Call<ResponseDetail>, t: Throwable) = fail(t)

        override fun onSubscribe(d: Disposable) {}

        override fun onNext(body: ResponseDetail) {
            mainHandler.post { deliver(body) }
        }

        override fun onError(e: Throwable) {
            mainHandler.post { fail(e) }
        }

        override fun onComplete() {}
    }
}
