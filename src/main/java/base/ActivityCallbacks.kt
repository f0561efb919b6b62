/*
 * Logs a screen_view event, with the activity's simple class name, each time an activity comes to
 * the front. Only the instance built with index 0 logs; for any other index every callback does
 * nothing.
 */
package base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.elverel.app.AppController

/**
 * Activity lifecycle callbacks that AppController registers (index 0): each screen the user
 * reaches is logged as a screen view.
 */
class ActivityCallbacks(private val index: Int, private val app: AppController) :
    Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        // A resume fires again when the user returns to a screen, so going back to an activity
        // logs it a second time.
        if (index == 0) {
            app.logEventWithParams("screen_view") { it.putString("screen_name", activity.javaClass.simpleName) }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
