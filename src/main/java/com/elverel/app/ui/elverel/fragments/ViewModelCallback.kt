package com.elverel.app.ui.elverel.fragments

import androidx.lifecycle.MutableLiveData
import com.elverel.app.api.APIResponse
import com.elverel.app.viewmodels.CinemasInCityViewModel
import com.elverel.app.viewmodels.CityListViewModel
import com.elverel.app.viewmodels.CommentViewModel
import com.elverel.app.viewmodels.FindCinemaViewModel
import com.elverel.app.viewmodels.MoviePosterListViewModel
import com.elverel.app.viewmodels.MovieSessionViewModel
import com.elverel.app.viewmodels.MovieSessionsInCinemaViewModel
import com.elverel.app.viewmodels.MoviesInCinemaViewModel
import com.elverel.app.viewmodels.SessionsInCityViewModel
import h9.BaseViewModel

/**
 * Hands a mapped server reply to its view model, told apart by index. 11: CommentViewModel's
 * comments; a failure posts its message. Movies and cinemas: the list goes to the view model's
 * LiveData (8, 9, 14: cities with cinemas; 17: posters; 18, 19, 27: sessions by date; 20: a
 * cinema's movies by date), a failure keeps the list, and the status tells what happened.
 */
class ViewModelCallback(private val index: Int, private val target: Any) : (APIResponse, Any?) -> Unit {
    override fun invoke(response: APIResponse, data: Any?) {
        if (index == 11) {
            val viewModel = target as CommentViewModel
            viewModel.isFirstLoad = false
            viewModel.refreshing.value = false
            if (response.isSuccessful) viewModel.comments.value = data else viewModel.toast.value = response.errorMessage
            viewModel.setStatus(response.status)
        }
        @Suppress("UNCHECKED_CAST")
        val list = when (index) {
            8 -> (target as CinemasInCityViewModel).cinemas
            9 -> (target as CityListViewModel).cities
            14 -> (target as FindCinemaViewModel).cinemas
            17 -> (target as MoviePosterListViewModel).posterList
            18 -> (target as MovieSessionViewModel).sessionList
            19 -> (target as MovieSessionsInCinemaViewModel).sessionList
            20 -> (target as MoviesInCinemaViewModel).movieList
            27 -> (target as SessionsInCityViewModel).sessionList
            else -> return
        } as MutableLiveData<Any?>
        if (response.isSuccessful) list.value = data
        (target as BaseViewModel).setStatus(response.status)
    }
}
