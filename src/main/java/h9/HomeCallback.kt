/*
 * Copies a home-page reply into HomeViewModel's LiveData fields.
 */
package h9

import com.elverel.app.api.APIResponse
import com.elverel.app.data.dataobjects.HomePageData
import com.elverel.app.viewmodels.HomeViewModel

/** HomeViewModel's reply to loadHome (index 0): the home data, its banners and movies in theaters. */
class HomeCallback(private val viewModel: HomeViewModel, private val index: Int) : (APIResponse, HomePageData?) -> Unit {
    override fun invoke(response: APIResponse, data: HomePageData?) {
        // A null result leaves the earlier home data, banners and movies in place; only the status
        // changes.
        if (data != null) {
            viewModel.homePageData.value = data
            viewModel.bannerList.value = data.mainBanner
            viewModel.movieList.value = data.inTheater
        }
        // The status is set even when data is null, so observers learn the outcome whether or not
        // data arrived.
        viewModel.setStatus(response.status)
    }
}
