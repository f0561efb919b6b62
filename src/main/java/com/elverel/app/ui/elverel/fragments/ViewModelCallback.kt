package com.elverel.app.ui.elverel.fragments

import com.elverel.app.api.APIResponse
import com.elverel.app.data.dataobjects.Movie
import com.elverel.app.data.dataobjects.PremiereMovie
import com.elverel.app.viewmodels.AuthorArticleViewModel
import com.elverel.app.viewmodels.CollectedArticleViewModel
import com.elverel.app.viewmodels.CommentHistoryViewModel
import com.elverel.app.viewmodels.CommentViewModel
import com.elverel.app.viewmodels.MovieCommentsViewModel

/**
 * Hands a mapped server reply to its view model, told apart by index. 11: CommentViewModel's
 * comments; a failure posts its message.
 * MovieCommentsViewModel 3: the movie, 2: the premiere's movie, for the header and the count;
 * CommentHistoryViewModel 10: the member's introduction; AuthorArticleViewModel 1 and
 * CollectedArticleViewModel 0: their articles. A failure posts its message.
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
        when (target) {
            is MovieCommentsViewModel -> when {
                data is Movie -> {
                    target.movieLiveData.value = data
                    target.movieSummaryLiveData.value = data.toMovieSummary()
                    target.commentCountLiveData.value = data.count.toIntOrNull() ?: 0
                }
                data is PremiereMovie -> {
                    target.premiereLiveData.value = data
                    target.movieSummaryLiveData.value = data.movieInfo.toMovieSummary()
                }
                else -> target.errorLiveData.value = response.errorMessage
            }
            is CommentHistoryViewModel -> if (index == 10) {
                if (response.isSuccessful) target.introduction.value = data else target.errorMessage.value = response.errorMessage
            }
            is AuthorArticleViewModel -> if (index == 1) {
                if (response.isSuccessful) target.articles.value = data else target.errorMessage = response.errorMessage
                target.setStatus(response.status)
            }
            is CollectedArticleViewModel -> if (index == 0) {
                if (response.isSuccessful) target.articles.value = data else target.errorMessage = response.errorMessage
                target.setStatus(response.status)
            }
        }
    }
}
