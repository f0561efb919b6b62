package com.elverel.app.ui.elverel.fragments

import com.elverel.app.api.APIResponse
import com.elverel.app.data.dataobjects.MGMInfo
import com.elverel.app.data.dataobjects.MemberCenterData
import com.elverel.app.viewmodels.CommentViewModel
import com.elverel.app.viewmodels.EditAsiaMilesViewModel
import com.elverel.app.viewmodels.EditEmailViewModel
import com.elverel.app.viewmodels.EditPasswordViewModel
import com.elverel.app.viewmodels.FunNowBindViewModel
import com.elverel.app.viewmodels.FunNowValidationViewModel
import com.elverel.app.viewmodels.MGMViewModel
import com.elverel.app.viewmodels.PointQueryViewModel
import com.elverel.app.viewmodels.ThirdPartyBindViewModel

/**
 * Hands a mapped server reply to its view model, told apart by index. 11: CommentViewModel's
 * comments; a failure posts its message. The account's and partners' view models are told apart
 * by their type (the index names the request where a view model makes several).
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
        accountAndPartners(response, data)
    }

    private fun accountAndPartners(response: APIResponse, data: Any?) {
        when (val viewModel = target) {
            // 0: the address's verify state; 1: a verification mail sent (its reply is shown too).
            is EditEmailViewModel -> {
                if (data is MemberCenterData) {
                    viewModel.email = data.email
                    viewModel.verifyStatus.value = data.emailValidationStatus == 1
                }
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
                if (data is MGMInfo) viewModel.mgmCodeData.value = data
                viewModel.setStatus(response.status)
            }
            // 0: the member (its Asia Miles number); 1: FamilyMart's login page; 2: FamilyMart's
            // points; 3: FunNow's points. A failure posts its message.
            is ThirdPartyBindViewModel -> {
                when (index) {
                    0 -> if (data is MemberCenterData) viewModel.statusLiveData.value = data.asiaMilesNo ?: ""
                    1 -> if (data != null) viewModel.familyMartLiveData.value = data
                    2 -> if (data != null) viewModel.thirdPartyLiveData.value = data
                    3 -> if (data != null) viewModel.funNowLiveData.value = data
                }
                if (!response.isSuccessful) viewModel.resultLiveData.value = response.errorMessage
                viewModel.setStatus(response.status)
            }
            is PointQueryViewModel -> {
                if (data != null) viewModel.queryResult.value = data
                viewModel.setStatus(response.status)
            }
        }
    }
}
