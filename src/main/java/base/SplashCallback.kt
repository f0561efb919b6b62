package base

import com.elverel.app.AppController
import com.elverel.app.api.APIResponse
import com.elverel.app.api.RequestStatus
import com.elverel.app.data.dataobjects.HomePageData
import com.elverel.app.viewmodels.SplashViewModel

/**
 * SplashViewModel's reply to loadAppData (index 1): the home data is kept on AppController for
 * the main window, and the status tells the splash to go on; a failure also posts its message.
 */
class SplashCallback(private val viewModel: SplashViewModel, private val index: Int) :
    (APIResponse, HomePageData?) -> Unit {

    override fun invoke(response: APIResponse, data: HomePageData?) {
        if (response.isSuccessful) {
            AppController.instance.homePageData = data
        } else {
            viewModel.eventLiveData.value = response.errorMessage
        }
        viewModel.statusLiveData.value = response.status
    }
}
