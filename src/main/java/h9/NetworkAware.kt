package h9

/** A view model that reloads when the network comes back. */
interface NetworkAware {
    fun onNetworkRestored()
}
