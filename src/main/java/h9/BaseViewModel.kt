/*
 * Serves as the same status holder as AppViewModel for view models without the Application.
 * setStatus writes through the overridable getStatus and, since it sets value, must run on the
 * main thread.
 */
package h9

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elverel.app.api.RequestStatus

/** The base of the view models: the status of their latest request. */
open class BaseViewModel : ViewModel() {
    private val requestStatus = MutableLiveData<RequestStatus>()

    open fun getStatus(): MutableLiveData<*> = requestStatus

    @Suppress("UNCHECKED_CAST")
    fun setStatus(status: RequestStatus) {
        (getStatus() as MutableLiveData<Any?>).value = status
    }
}
