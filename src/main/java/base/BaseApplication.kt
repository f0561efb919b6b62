package base

import android.app.Application

/** The Application base that AppController extends. */
open class BaseApplication : Application()
