package v4

import android.os.Bundle

/** The parameters an analytics event of a screen carries (AppController.logEventWithParams). */
object AnalyticsEvents {
    /** A screen was shown. */
    @JvmField
    val SCREEN_VIEW: (Bundle) -> Unit = { it.putString("event_type", "screen_view") }
}
