package viewmodel

/** A view model that reloads what depends on the member once the member logs in. */
interface LoginListener {
    fun onLoginChanged()
}
