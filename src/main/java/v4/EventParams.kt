package v4

import android.os.Bundle

/** Parameters of analytics events (AppController.logEventWithParams). */
object EventParams {
    /** The event with no parameters of its own. */
    @JvmField
    val DEFAULT: (Bundle) -> Unit = { }
}
