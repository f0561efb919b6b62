package com.elverel.app.ui.elverel.activities

import com.elverel.app.AppController
import com.elverel.app.api.RequestStatus
import com.elverel.app.data.dataobjects.NewArticle

/**
 * ActivityCollectedArticles' listeners, told apart by index. 0: a tap on an article (its page,
 * ActivityWebViewPage, is not in the build yet); 1: the bookmarked articles; 2: the request's
 * status, a failure told with the server's words.
 */
class CollectedLambda(private val activity: ActivityCollectedArticles, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            1 -> @Suppress("UNCHECKED_CAST") activity.adapter.submit(value as List<NewArticle>)
            2 -> if (value == RequestStatus.ERROR || value == RequestStatus.DISCONNECTED) {
                AppController.showToast(activity.getViewModel().errorMessage)
            }
        }
    }
}
