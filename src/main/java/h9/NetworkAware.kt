/*
 * Lets a screen forward network-restored events to whichever of its view models implement
 * NetworkAware.
 */
package h9

import androidx.lifecycle.LifecycleOwner
import com.elverel.app.AppController

/** A view model that reloads when the network comes back. */
interface NetworkAware {
    fun onNetworkRestored()
}

/**
 * While the owner lives, each time the network comes back after it was lost, tells the view models
 * that [viewModels] gives (those that are NetworkAware).
 */
fun observeNetworkRestored(owner: LifecycleOwner, viewModels: () -> Iterable<*>) {
    var online = AppController.instance.networkStatus.value
    AppController.instance.networkStatus.observe(owner) { now ->
        if (now == true && online == false) viewModels().forEach { (it as? NetworkAware)?.onNetworkRestored() }
        online = now
    }
}
