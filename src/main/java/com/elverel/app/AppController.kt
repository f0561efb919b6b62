/*
 * Application subclass that stores itself in the companion's instance when constructed, so static
 * helpers and other classes can reach it, and sets up storage, analytics, push messaging and
 * connectivity watching in onCreate. Screens observe LiveData fields for login, member id and
 * network state. UserSession updates the first two, and a default-network callback posts the
 * third. Login and token queries go to UserSession through readStoreManager. Analytics events pass
 * from logEventWithParams into logFirebaseEvent. readStoreManager and firebaseAnalytics are
 * lateinit and assigned in onCreate, so the code that uses them must run after it.
 */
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

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData

import base.ActivityCallbacks
import base.BaseApplication

import com.elverel.app.data.dataobjects.HomePageData
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import com.orhanobut.hawk.Hawk

import common.UserSession

import prefs.PreferenceStore

import util.DateFormatter

class AppController : BaseApplication() {
    val sessionMap = ArrayMap<String, Boolean>(0)
    val requestMap = ArrayMap<String, Boolean>(0)
    var homePageData: HomePageData? = null
    var lastTitle: String? = null
    var lastUrl: String? = null
    var lastTag: String? = null
    var lastBitmap: Bitmap? = null
    val liveData = MutableLiveData<Boolean>()
    /** Whether a member is logged in; told by UserSession when the token is kept or forgotten. */
    @JvmField
    val loginState = MutableLiveData<Boolean>()
    /** The logged-in member's id ("" for a guest); told by UserSession when it changes. */
    @JvmField
    val memberState = MutableLiveData<String>()
    /** Whether the device has a network, told whenever the default network comes or goes. */
    @JvmField
    val networkStatus = MutableLiveData<Boolean>()
    /**
     * Assigned to the UserSession object in onCreate; isLogin, userToken and sendUserIdToAnalytics
     * throw if called before that.
     */
    lateinit var readStoreManager: UserSession
    /** The cinema last chosen for a make-friend group (its session's cinema). */
    @JvmField
    var cinemaId: String? = null
    /**
     * Set in onCreate before the first event is logged; a logging call made earlier fails on the
     * uninitialized property.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var preferenceStore: PreferenceStore

    init {
        // Runs when the framework constructs the application, before onCreate, so instance is
        // already set for the companion toast helpers and for the analytics setup in onCreate.
        instance = this
    }

    /**
     * Display height in pixels, less the status bar only when DateFormatter.pxToDp reports that
     * bar as at most 25; a missing status_bar_height resource counts as 0. For example, a
     * 1920-pixel display with a 63-pixel bar that pxToDp reports as 24 yields 1857.
     */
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

    val screenWidth: Int
        get() {
            val metrics = DisplayMetrics()
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(metrics)
            return metrics.widthPixels
        }

    /**
     * On Android M and later, true only when the active network has WiFi, cellular, ethernet or
     * Bluetooth transport; older versions ask activeNetworkInfo whether it is connected.
     */
    val isNetworkConnected: Boolean
        get() {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // With no active network, or no capabilities for it, the elvis returns false at
                // once.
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



    /** The logged-in member's token, "" for a guest. */
    val userToken: String
        get() = readStoreManager.getUserToken()

    fun isLogin(): Boolean = readStoreManager.isLoggedIn()

    /**
     * Guests have an empty id, so analytics receives a user id only once a member is logged in.
     */
    fun sendUserIdToAnalytics() {
        if (readStoreManager.getUserId().length > 0) {
            val uid: String = readStoreManager.getUserId()
            firebaseAnalytics.setUserId(uid)
        }
    }

    /**
     * Null or empty event names are dropped. An exception from the analytics call is written to
     * the error log rather than reaching the caller.
     */
    fun logFirebaseEvent(params: Bundle?, eventName: String?) {
        if (!TextUtils.isEmpty(eventName)) {
            try {
                firebaseAnalytics.logEvent(eventName!!, params)
            } catch (e: Exception) {
                Log.e("trace error", "FCM error: $e")
            }
        }
    }

    /**
     * Builds a fresh Bundle, lets the caller fill it, then passes it on; an empty lambda, as for
     * app_open, sends an event with no parameters.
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
        // Hawk must be built before the Hawk reads below, and UserSession needs its preferences
        // before reset, isLogin and getUserId are used.
        Hawk.init(this).build()
        readStoreManager = UserSession
        UserSession.sharedPreferences = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)

        // One-time clearing: while OPEN2 is true (its default) and ISUPDATE2 is still false, the
        // session and the cached main data are wiped and both flags are flipped, so later launches
        // skip this block.
        val mOPEN: Boolean = Hawk.get("OPEN2", true)
        if (mOPEN) {
            val mISUPDATE: Boolean = Hawk.get("ISUPDATE2", false)
            if (!mISUPDATE) {
                val mReadStoreManager: UserSession = readStoreManager
                mReadStoreManager.reset()
                Hawk.delete("mActivityMainData")
                Hawk.put("OPEN2", false)
                Hawk.put("ISUPDATE2", true)
            }
        }

        // Older stored user entries are removed on any start where they are present.
        if (Hawk.contains("userDO2017")) {
            Hawk.delete("userDO2017")
        }
        if (Hawk.contains("userData")) {
            Hawk.delete("userData")
        }
        // Log levels are assigned before OneSignal.initWithContext(this) is called.
        val logLevel = OneSignal.LOG_LEVEL.VERBOSE
        val visualLevel = OneSignal.LOG_LEVEL.NONE
        OneSignal.setLogLevel(logLevel, visualLevel)
        OneSignal.initWithContext(this)
        OneSignal.setAppId("ONESIGNAL_APP_ID")
        // Assigned before sendUserIdToAnalytics and the app_open event, which both use it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(instance)
        sendUserIdToAnalytics()
        logEventWithParams("app_open") {}
        registerActivityLifecycleCallbacks(ActivityCallbacks(0, this))
        // Seeds the LiveData with current values, so observers get a state before any change is
        // reported.
        loginState.value = isLogin()
        memberState.value = readStoreManager.getUserId()
        networkStatus.value = isNetworkConnected
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).registerDefaultNetworkCallback(
            object : ConnectivityManager.NetworkCallback() {
                // postValue may be called from any thread, so the callback's updates are delivered
                // to observers on the main thread.
                override fun onAvailable(network: Network) = networkStatus.postValue(true)
                override fun onLost(network: Network) = networkStatus.postValue(false)
            })
    }

    companion object {
        @JvmField
        var fontTypeface: Typeface? = null
        @JvmStatic
        lateinit var instance: AppController

        /**
         * Shows the same fixed text that APIResponse.errorMessage returns when offline.
         */
        @JvmStatic
        fun showNoNetworkToast() {
            showToast("目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。")
        }

        @JvmStatic
        fun showServerBusyToast() {
            showToast("伺服器忙碌中，請稍後再試。")
        }

        /**
         * Uses the application instance as context, so it works from any screen without an
         * activity.
         */
        @JvmStatic
        fun showToast(text: String?) {
            Toast.makeText(instance, text, Toast.LENGTH_SHORT).show()
        }
    }
}
