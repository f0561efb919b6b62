/*
 * Builds the shared HTTP client and Retrofit instance lazily, on first use. The client fails
 * requests at once when there is no network. Once retrofit is built, the base address it uses is
 * fixed.
 */
package com.elverel.app.api

import android.os.Handler
import android.os.Looper
import com.elverel.app.AppController
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one setting that names the server: the system property `elverel.server`, else the local
 * server at 127.0.0.1:8765. Every repository's Retrofit service is made from [retrofit].
 */
object ApiConfig {
    /**
     * Read once when ApiConfig is first loaded; a later assignment matters only if made before
     * retrofit is first used.
     */
    @JvmField
    var baseUrl: String = System.getProperty("elverel.server", "http://127.0.0.1:8765/")

    /** Requests fail at once with NoConnectivityException while the device has no network. */
    @JvmStatic
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor { chain ->
            if (!AppController.instance.isNetworkConnected) throw NoConnectivityException()
            chain.proceed(chain.request())
        }.build()
    }

    /** Results are delivered on the main thread, where the view models set their LiveData. */
    @JvmStatic
    val retrofit: Retrofit by lazy {
        // Posting to the main looper makes every Retrofit callback run on the UI thread.
        val mainHandler = Handler(Looper.getMainLooper())
        Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .callbackExecutor { mainHandler.post(it) }
            .build()
    }
}
