package base

import androidx.lifecycle.ViewModel

/** The base of the view models that hold their own LiveData. */
open class BaseViewModel : ViewModel()
