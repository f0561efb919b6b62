/*
 * Takes the result of the splash data load and passes it on to the view model's LiveData. On
 * success the home data is stored. The status is always published last.
 */
package base

import com.elverel.app.AppController
import com.elverel.app.api.APIResponse
import com.elverel.app.data.dataobjects.HomePageData
import com.elverel.app.viewmodels.SplashViewModel
import com.orhanobut.hawk.Hawk
import maindata.MainData

/**
 * SplashViewModel's reply to loadAppData (index 1): the home data is kept on AppController for
 * the main window (its movies also under "mActivityMainData", for the make-friend screens), and
 * the status tells the splash to go on; a failure also posts its message.
 */
class SplashCallback(private val viewModel: SplashViewModel, private val index: Int) :
    (APIResponse, HomePageData?) -> Unit {

    override fun invoke(response: APIResponse, data: HomePageData?) {
        if (response.isSuccessful) {
            AppController.instance.homePageData = data
            // When the load succeeds with null data, homePageData is cleared and the stored main
            // data is left as it was.
            if (data != null) Hawk.put("mActivityMainData", MainData.of(data))
        } else {
            viewModel.eventLiveData.value = response.errorMessage
        }
        // Set after the data is stored, so an observer that moves on when the status changes
        // already finds homePageData in place.
        viewModel.statusLiveData.value = response.status
    }
}
