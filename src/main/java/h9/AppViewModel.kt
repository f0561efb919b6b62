package h9

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The base of the view models that need the Application. */
open class AppViewModel(application: Application) : AndroidViewModel(application)
