/*
 * Holds one parameter filler that writes category as member into an event's Bundle.
 */
package tracking

import android.os.Bundle

/** The category an analytics event belongs to, as its parameter (AppController.logEventWithParams). */
object TrackingCategory {
    @JvmField
    val MEMBER: (Bundle) -> Unit = { it.putString("category", "member") }
}
