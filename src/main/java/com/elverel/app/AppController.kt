package com.elverel.app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.widget.Toast

import androidx.lifecycle.g0_2

import base.ActivityCallbacks
import base.BaseApplication

import com.elverel.app.data.dataobjects.HomePageData
import com.google.android.gms.internal.measurement.s0_2
import com.google.android.gms.internal.measurement.z0_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.b4_2
import com.onesignal.z3_2

import common.DateFormatter
import common.UserSession

import g5.y_2

import prefs.PreferenceStore

import s.z_2

import services.AppServices

/**
 * Static accessors such as showToast rely on instance, so it is set in init, before onCreate runs.
 */
class AppController : BaseApplication() {
    val sessionMap = z_2<String, Boolean>(0)
    val requestMap = z_2<String, Boolean>(0)
    var homePageData: HomePageData? = null
    var lastTitle: String? = null
    var lastUrl: String? = null
    var lastTag: String? = null
    var lastBitmap: Bitmap? = null
    val liveData = g0_2<Boolean>()
    lateinit var readStoreManager: UserSession
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var preferenceStore: PreferenceStore

    init {
        instance = this
    }

    val screenHeight: Int
        get() {
            val metrics = DisplayMetrics()
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(metrics)
            var height = metrics.heightPixels
            val statusBarHeightID =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            var statusBarHeight = 0
            if (statusBarHeightID > 0) {
                statusBarHeight = resources.getDimensionPixelSize(statusBarHeightID)
            }
            // The status bar is subtracted only when DateFormatter.pxToDp gives 25 or less. A
            // taller bar leaves the full height. A missing resource subtracts 0. For example, 1920
            // px with a qualifying 63 px bar gives 1857.
            if (DateFormatter.pxToDp(statusBarHeight) <= 25) {
                val statusBarHeightID = resources.getIdentifier("status_bar_height", "dimen", "android")
                var statusBarHeight =0
                if (statusBarHeightID > 0) {
                    statusBarHeight = resources.getDimensionPixelSize(statusBarHeightID)
                }
                height -= statusBarHeight
            }
            return height
        }

    /**
     * Raw display width in pixels, with no insets removed.
     */
    val screenWidth: Int
        get() {
            val metrics = DisplayMetrics()
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(metrics)
            return metrics.widthPixels
        }

    val isNetworkConnected: Boolean
        get() {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From M on, there must be an active network with capabilities, carried over Wi-Fi,
            // cellular, Ethernet or Bluetooth. Any other transport counts as offline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network: Network = connectivityManager.getActiveNetwork() ?: return false
                val networkCapabilities: NetworkCapabilities =
                    connectivityManager.getNetworkCapabilities(network) ?: return false
                //NetworkCapabilities.TRANSPORT_WIFI : WIFI 網路傳輸
                //NetworkCapabilities.TRANSPORT_CELLULAR : 行動網路傳輸
                //NetworkCapabilities.TRANSPORT_ETHERNET : 乙太網路
                //NetworkCapabilities.TRANSPORT_BLUETOOTH : Bluetooth 藍牙傳輸
                return when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true // 藍牙網路
                    else -> false
                }
            } else {
                val networkInfo = connectivityManager.activeNetworkInfo
                return networkInfo != null && networkInfo.isConnected
            }
        }



    /**
     * Skipped when the stored user id is empty. readStoreManager must be initialised first.
     */
    fun sendUserIdToAnalytics() {
        if (readStoreManager.getUserId().length > 0) {
            val uid: String = readStoreManager.getUserId()
            firebaseAnalytics.a.b(s0_2(firebaseAnalytics.a, uid, 0))
        }
    }

    /**
     * Null or empty event names are dropped. Logging failures are written to the log and never
     * thrown.
     */
    fun logFirebaseEvent(params: Bundle?, eventName: String?) {
        if (!TextUtils.isEmpty(eventName)) {
            try {
                firebaseAnalytics.a.b(z0_2(firebaseAnalytics.a, null, eventName, params, false))
            } catch (e: Exception) {
                Log.e("trace error", "FCM error: $e")
            }
        }
    }

    /**
     * The lambda fills a fresh Bundle before it is logged.
     */
    fun logEventWithParams(eventName: String?, params: (Bundle) -> Unit) {
        val bundle = Bundle()
        params(bundle)
        logFirebaseEvent(bundle, eventName)
    }

    override fun onCreate() {
        super.onCreate()
        /**修改字體 */
        fontTypeface = Typeface.createFromAsset(assets, "fonts/wt007.otf")
        y_2.A(this).j()

        // One-time migration: while OPEN2 is true and ISUPDATE2 is unset, reset the session and
        // drop cached main data. Then flip both flags so it never repeats.
        val mOPEN: Boolean = y_2.v("OPEN2", true) as Boolean
        if (mOPEN) {
            val mISUPDATE: Boolean = y_2.v("ISUPDATE2", false) as Boolean
            if (!mISUPDATE) {
                val mReadStoreManager: UserSession = readStoreManager
                mReadStoreManager.reset()
                y_2.q("mActivityMainData")
                y_2.G("OPEN2", false)
                y_2.G("ISUPDATE2", true)
            }
        }

        // Legacy keys are removed on every launch where they still exist.
        if (y_2.a.g("userDO2017")) {
            y_2.q("userDO2017")
        }
        if (y_2.a.g("userData")) {
            y_2.q("userData")
        }
        // Log levels are assigned before b4_2.A(this) is called.
        val logLevel = z3_2.VERBOSE
        val visualLevel = z3_2.NONE
        b4_2.g = logLevel
        b4_2.f = visualLevel
        b4_2.A(this)
        b4_2.R("ONESIGNAL_APP_ID")
        // Must be assigned before the two analytics calls below, which read it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(AppServices.getInstance())
        sendUserIdToAnalytics()
        logEventWithParams("app_open") {}
        registerActivityLifecycleCallbacks(ActivityCallbacks(0, this))
    }

    companion object {
        var fontTypeface: Typeface? = null
        lateinit var instance: AppController

        @JvmStatic
        fun showNoNetworkToast() {
            showToast("目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。")
        }

        @JvmStatic
        fun showServerBusyToast() {
            showToast("伺服器忙碌中，請稍後再試。")
        }

        /**
         * Uses the application instance as context, so it works without an Activity. It must be
         * called on the main thread.
         */
        @JvmStatic
        fun showToast(text: String?) {
            Toast.makeText(instance, text, Toast.LENGTH_SHORT).show()
        }
    }
}
