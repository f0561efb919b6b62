package com.elverel.app.ui.elverel.fragments

import com.elverel.app.api.APIResponse
import com.elverel.app.viewmodels.CommentViewModel

/**
 * Hands a mapped server reply to its view model, told apart by index. 11: CommentViewModel's
 * comments; a failure posts its message.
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
    }
}
