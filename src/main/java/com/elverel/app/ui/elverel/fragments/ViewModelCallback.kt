/*
 * Routes a server reply, given as (response, data), into the LiveData and fields of the view model
 * that made the request. Each instance holds one target and a request index. invoke runs the
 * index-11 comment branch, then every group function in turn; each group checks the target's type
 * and does nothing for other types. The index separates replies when one view model sends several
 * requests. On success the data is usually stored as given; on failure it goes to an error holder.
 * Most branches end by publishing the reply's status through setStatus.
 */
package com.elverel.app.ui.elverel.fragments

import androidx.lifecycle.MutableLiveData
import com.elverel.app.api.APIResponse
import com.elverel.app.data.dataobjects.MemberCenterData
import com.elverel.app.data.dataobjects.Movie
import com.elverel.app.data.dataobjects.PremiereMovie
import com.elverel.app.data.dataobjects.ProfileOption
import com.elverel.app.viewmodels.CinemasInCityViewModel
import com.elverel.app.viewmodels.CityListViewModel
import com.elverel.app.viewmodels.AuthorArticleViewModel
import com.elverel.app.viewmodels.CollectedArticleViewModel
import com.elverel.app.viewmodels.CommentHistoryViewModel
import com.elverel.app.viewmodels.CommentViewModel
import com.elverel.app.viewmodels.FindCinemaViewModel
import com.elverel.app.viewmodels.MoviePosterListViewModel
import com.elverel.app.viewmodels.MovieSessionViewModel
import com.elverel.app.viewmodels.MovieSessionsInCinemaViewModel
import com.elverel.app.viewmodels.MoviesInCinemaViewModel
import com.elverel.app.viewmodels.SessionsInCityViewModel
import com.elverel.app.viewmodels.EditProfileViewModel
import com.elverel.app.viewmodels.ForgetPasswordViewModel
import com.elverel.app.viewmodels.LoginViewModel
import com.elverel.app.viewmodels.MemberCenterViewModel
import com.elverel.app.viewmodels.MovieCommentsViewModel
import com.elverel.app.viewmodels.ProfileSettingViewModel
import com.elverel.app.viewmodels.RegisterViewModel
import com.elverel.app.viewmodels.ValidationViewModel
import com.elverel.app.data.dataobjects.MGMInfo
import com.elverel.app.viewmodels.EditAsiaMilesViewModel
import com.elverel.app.viewmodels.EditEmailViewModel
import com.elverel.app.viewmodels.EditPasswordViewModel
import com.elverel.app.viewmodels.FunNowBindViewModel
import com.elverel.app.viewmodels.FunNowValidationViewModel
import com.elverel.app.viewmodels.MGMViewModel
import com.elverel.app.viewmodels.PointQueryViewModel
import com.elverel.app.viewmodels.ThirdPartyBindViewModel
import common.UserSession
import com.elverel.app.data.dataobjects.TransactionData
import com.elverel.app.viewmodels.NormalOrderDetailViewModel
import com.elverel.app.viewmodels.NotificationCenterViewModel
import com.elverel.app.viewmodels.PaymentCompleteViewModel
import com.elverel.app.viewmodels.PremiereViewModel
import com.elverel.app.viewmodels.SelectSeatViewModel
import com.elverel.app.viewmodels.SettingViewModel
import h9.BaseViewModel

/**
 * Hands a mapped server reply to its view model, told apart by index. 11: CommentViewModel's
 * comments; a failure posts its message. The member account's view models are told apart by
 * their type (the index names the request where a view model makes several). Movies and
 * cinemas (8, 9, 14: cities with cinemas; 17: posters; 18, 19, 27: sessions by date; 20: a
 * cinema's movies by date), told apart by type too: the list goes to the view model's LiveData,
 * a failure keeps the list, and the status tells what happened.
 * The comment and article screens are told apart by their type too (see commentsAndArticles), and
 * so are the account's and partners' view models (accountAndPartners).
 */
class ViewModelCallback(private val index: Int, val target: Any) : (APIResponse, Any?) -> Unit {
    override fun invoke(response: APIResponse, data: Any?) {
        // Checked before the type groups. The cast means any callback with index 11 must target a
        // CommentViewModel.
        if (index == 11) {
            val viewModel = target as CommentViewModel
            // Both loading flags are cleared whatever the outcome.
            viewModel.isFirstLoad = false
            viewModel.refreshing.value = false
            // A failure leaves the earlier comments in place.
            if (response.isSuccessful) viewModel.comments.value = data else viewModel.toast.value = response.errorMessage
            viewModel.setStatus(response.status)
        }
        // Every group runs for every reply, and each one ignores targets of other types.
        memberAccount(response, data)
        moviesAndCinemas(response, data)
        booking(response, data)
        accountAndPartners(response, data)
        commentsAndArticles(response, data)
    }

    @Suppress("UNCHECKED_CAST")
    private fun moviesAndCinemas(response: APIResponse, data: Any?) {
        // The when picks the LiveData that holds the target's list. Any other target returns
        // before a status is set.
        val list = when (val viewModel = target) {
            is CinemasInCityViewModel -> viewModel.cinemas
            is CityListViewModel -> viewModel.cities
            is FindCinemaViewModel -> viewModel.cinemas
            is MoviePosterListViewModel -> viewModel.posterList
            is MovieSessionViewModel -> viewModel.sessionList
            is MovieSessionsInCinemaViewModel -> viewModel.sessionList
            is MoviesInCinemaViewModel -> viewModel.movieList
            is SessionsInCityViewModel -> viewModel.sessionList
            else -> return
        } as MutableLiveData<Any?>
        // On failure the list keeps its last value. The status is set either way, and the cast
        // requires every listed view model to be a BaseViewModel.
        if (response.isSuccessful) list.value = data
        (target as BaseViewModel).setStatus(response.status)
    }

    /**
     * MovieCommentsViewModel 3: the movie, 2: the premiere's movie, for the header and the count;
     * CommentHistoryViewModel 10: the member's introduction; AuthorArticleViewModel 1 and
     * CollectedArticleViewModel 0: their articles. A failure posts its message.
     */
    private fun commentsAndArticles(response: APIResponse, data: Any?) {
        // The type of the data, not the index, tells a movie reply from a premiere reply. Any
        // other data, including null on failure, posts the error message.
        when (target) {
            is MovieCommentsViewModel -> when (data) {
                is Movie -> {
                    target.movieLiveData.value = data
                    target.movieSummaryLiveData.value = data.toMovieSummary()
                    // The count arrives as text, and any non-number gives 0, so "12" gives 12 and
                    // "" gives 0.
                    target.commentCountLiveData.value = data.count.toIntOrNull() ?: 0
                }
                is PremiereMovie -> {
                    target.premiereLiveData.value = data
                    target.movieSummaryLiveData.value = data.movieInfo.toMovieSummary()
                }
                else -> target.errorLiveData.value = response.errorMessage
            }
            is CommentHistoryViewModel -> if (index == 10) {
                if (response.isSuccessful) target.introduction.value = data else target.errorMessage.value = response.errorMessage
            }
            is AuthorArticleViewModel -> if (index == 1) {
                // The message is assigned before setStatus, so it is in place when the status
                // changes.
                if (response.isSuccessful) target.articles.value = data else target.errorMessage = response.errorMessage
                target.setStatus(response.status)
            }
            is CollectedArticleViewModel -> if (index == 0) {
                if (response.isSuccessful) target.articles.value = data else target.errorMessage = response.errorMessage
                target.setStatus(response.status)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun memberAccount(response: APIResponse, data: Any?) {
        when (val viewModel = target) {
            // 40: login; the LoginData, or the server's message.
            is LoginViewModel -> {
                // On failure, loginResult keeps its previous value.
                viewModel.loginStatus.value = response.status
                if (response.isSuccessful) viewModel.loginResult.value = data else viewModel.errorMessage.value = response.errorMessage
            }
            // The SMS code for a new member was sent, or why not.
            is RegisterViewModel -> viewModel.resultState.value = response
            // 3: the code checked; 4: the code sent again.
            is ValidationViewModel -> {
                // The status is posted first, on every reply.
                viewModel.eventLiveData.value = response.status
                if (!response.isSuccessful) {
                    viewModel.messageLiveData.value = response.errorMessage
                } else if (index == 3) {
                    // Posts the server's message, or "" when the body or the message is null.
                    viewModel.resultLiveData.value = response.body?.message ?: ""
                } else {
                    // Any other successful index counts as the code being sent: the flag is raised
                    // and the account currently entered is posted.
                    viewModel.codeSent = true
                    viewModel.codeLiveData.value = viewModel.account.value
                }
            }
            // The SMS code for a new password was sent to the member's phone, or why not.
            is ForgetPasswordViewModel -> {
                viewModel.setStatus(response.status)
                // resetStatus is only ever set to true here.
                if (response.isSuccessful) viewModel.resetStatus.value = true else viewModel.errorData.value = response.errorMessage
            }
            // 0: the member centre.
            is MemberCenterViewModel -> {
                viewModel.setStatus(response.status)
                // Success is judged by the data's type, not by isSuccessful. A reply without
                // MemberCenterData posts the error message even when it succeeded.
                if (data is MemberCenterData) {
                    viewModel.memberStatus.value = data
                    viewModel.banners.value = data.banners
                    viewModel.orders.value = data.orders
                } else {
                    viewModel.errorMessage.value = response.errorMessage
                }
            }
            // 0: the member centre, for the settings' rows.
            is SettingViewModel -> if (data is MemberCenterData) viewModel.loadingStatus.value = data
            // 24: the member's profile.
            is ProfileSettingViewModel -> {
                // On failure, requestState keeps its last value.
                if (response.isSuccessful) viewModel.requestState.value = data
                viewModel.setStatus(response.status)
            }
            // 0: the base option lists; 1: areas of a country; 2: cities of an area; 4: answers saved.
            is EditProfileViewModel -> {
                // Anything other than a map, including null on failure, becomes an empty map, so
                // every lookup below gives null.
                val options = data as? Map<String, List<ProfileOption>> ?: emptyMap()
                when (index) {
                    // Each key fills its own LiveData, and a key missing from the map posts null.
                    0 -> if (response.isSuccessful) {
                        viewModel.countries.value = options["country"]
                        viewModel.professions.value = options["profession"]
                        viewModel.movieTypes.value = options["movie_type"]
                        viewModel.hobbies.value = options["hobby"]
                        viewModel.frequencies.value = options["frequency"]
                        viewModel.times.value = options["time"]
                        viewModel.periods.value = options["period"]
                    }
                    1 -> if (response.isSuccessful) viewModel.areas.value = options["area"]
                    2 -> if (response.isSuccessful) viewModel.cities.value = options["city"]
                    4 -> {
                        // Saving ends on any reply, so the flag is cleared before the outcome is
                        // checked.
                        viewModel.isSaving = false
                        // A saved nickname is the one the member's comments are signed with.
                        if (response.isSuccessful && viewModel.surveyAnswers.has("nick_name")) {
                            UserSession.setNickname(viewModel.surveyAnswers.get("nick_name").asString)
                        }
                        viewModel.saveStatus.value = response.status
                    }
                }
                // This applies to every index, including indexes with no branch: a failure posts
                // its message, and the status is always set last.
                if (!response.isSuccessful) viewModel.errorMessage.value = response.errorMessage
                viewModel.setStatus(response.status)
            }
        }
    }

    /**
     * Booking and orders, told apart by type: the seat map (1) and the seats held (0); the paid
     * order; an order of the records; the premiere movies (2) and an application sent (0); a
     * notification read (21).
     */
    @Suppress("UNCHECKED_CAST")
    private fun booking(response: APIResponse, data: Any?) {
        when (val viewModel = target) {
            is SelectSeatViewModel -> {
                // A failure sets the message and skips both data branches.
                if (!response.isSuccessful) {
                    viewModel.errorMessage = response.errorMessage
                } else if (index == 1) {
                    // The reply becomes the current transaction and is shown as the seat map. The
                    // cast throws if the data is not TransactionData.
                    viewModel.transaction = data as TransactionData
                    viewModel.seatMapLiveData.value = data
                } else {
                    // Any other successful index marks the seats as booked.
                    viewModel.isBooked = true
                }
                // The status is set after the fields it reports on.
                viewModel.setStatus(response.status)
            }
            is PaymentCompleteViewModel -> {
                if (response.isSuccessful) viewModel.requestState.value = data
                viewModel.setStatus(response.status)
            }
            is NormalOrderDetailViewModel -> {
                if (response.isSuccessful) {
                    viewModel.orderLiveData.value = data
                    // isLoaded changes only on success, so a failed load leaves it as it was.
                    viewModel.isLoaded = true
                }
                viewModel.setStatus(response.status)
            }
            is PremiereViewModel -> {
                // Index 2 is the movie list and is published to both movies and liveBindPremiere.
                // Every other index is treated as an application reply.
                if (index == 2) {
                    if (response.isSuccessful) {
                        viewModel.isMovieLoaded = true
                        viewModel.movies.value = data
                        viewModel.liveBindPremiere.value = data as List<PremiereMovie>
                    }
                } else {
                    // isApplying is cleared on any application reply, and the whole response is
                    // posted.
                    viewModel.isApplying = false
                    viewModel.liveBindModelState.value = response
                }
                // This runs for both kinds of reply, after their own fields.
                if (!response.isSuccessful) viewModel.messageState.value = response.errorMessage
                viewModel.setStatus(response.status)
            }
            is NotificationCenterViewModel -> if (response.isSuccessful) viewModel.refreshStatus.value = true
        }
    }

    private fun accountAndPartners(response: APIResponse, data: Any?) {
        when (val viewModel = target) {
            // 0: the address's verify state; 1: a verification mail sent (its reply is shown too).
            is EditEmailViewModel -> {
                // verifyStatus is true only when emailValidationStatus equals 1. Replies without
                // MemberCenterData leave the email as it was.
                if (data is MemberCenterData) {
                    viewModel.email = data.email
                    viewModel.verifyStatus.value = data.emailValidationStatus == 1
                }
                // Index 1 always posts its whole response, even on success. Other indexes post
                // only a failure.
                if (index == 1 || !response.isSuccessful) viewModel.errorData.value = response
            }
            is EditPasswordViewModel -> viewModel.errorData.value = response
            is EditAsiaMilesViewModel -> viewModel.asiaMilesData.value = response
            is FunNowBindViewModel -> viewModel.bindStatus.value = response
            // 0: the code sent again; 1: the code checked and the account bound.
            is FunNowValidationViewModel ->
                if (index == 0) viewModel.sendStatus.value = response else viewModel.validateStatus.value = response
            // 16: the invite code.
            is MGMViewModel -> {
                // Any other data, as on a failure, leaves the code as it was.
                if (data is MGMInfo) viewModel.mgmCodeData.value = data
                viewModel.setStatus(response.status)
            }
            // 0: the member (its Asia Miles number); 1: FamilyMart's login page; 2: FamilyMart's
            // points; 3: FunNow's points. A failure posts its message.
            is ThirdPartyBindViewModel -> {
                when (index) {
                    // A missing number posts "" rather than null.
                    0 -> if (data is MemberCenterData) viewModel.statusLiveData.value = data.asiaMilesNo ?: ""
                    // For indexes 1 to 3, non-null data is posted untyped, and null keeps the last
                    // value.
                    1 -> if (data != null) viewModel.familyMartLiveData.value = data
                    2 -> if (data != null) viewModel.thirdPartyLiveData.value = data
                    3 -> if (data != null) viewModel.funNowLiveData.value = data
                }
                // A failure posts its message for every index.
                if (!response.isSuccessful) viewModel.resultLiveData.value = response.errorMessage
                viewModel.setStatus(response.status)
            }
            is PointQueryViewModel -> {
                // Null data keeps the last result.
                if (data != null) viewModel.queryResult.value = data
                viewModel.setStatus(response.status)
            }
        }
    }
}
