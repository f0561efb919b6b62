/*
 * Gives the Application-scoped view models one LiveData for the status of their latest request.
 */
package h9

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.elverel.app.api.RequestStatus

/** The base of the view models that need the Application: the status of their latest request. */
open class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val requestStatus = MutableLiveData<RequestStatus>()

    open fun getStatus(): MutableLiveData<*> = requestStatus

    @Suppress("UNCHECKED_CAST")
    fun setStatus(status: RequestStatus) {
        (getStatus() as MutableLiveData<Any?>).value = status
    }
}
