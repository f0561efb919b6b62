package com.elverel.app.ui.elverel.activities

import android.app.Activity
import android.content.Intent
import android.util.Patterns
import android.view.View
import com.elverel.app.AppController
import com.elverel.app.R

/**
 * A screen's button, told apart by index. 9: the article search's back: from the found articles
 * back to the keyword pages, else the screen closes. 20-23, 28, 29: the toolbar arrow (or back
 * button) of the make-friend screens, which is the system back. 0: ActivityCoupon's button, back to
 * the main window to book tickets; 1: ActivityEditAsiaMiles saves the number; 2: ActivityEditEmail
 * mails the verification link to the address typed; 3: ActivityEditPassword changes the password.
 * Empty or wrong fields are told and not sent.
 */
class NavigationClickListener(private val index: Int, private val activity: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            9 -> {
                val search = activity as ActivitySearchArticle
                if (search.binding.recyclerView.visibility == View.VISIBLE) ActivitySearchArticle.resetSearch(search)
                else search.onBackPressedDispatcher.onBackPressed()
            }
            20, 21, 22, 23, 28, 29 -> (activity as Activity).onBackPressed()
            0 -> (activity as Activity).startActivity(Intent(activity, ActivityMain::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            1 -> {
                val screen = activity as ActivityEditAsiaMiles
                if (screen.binding.asiaMilesInput.text.toString().trim().isEmpty()) {
                    AppController.showToast(screen.getString(R.string.asia_miles_empty))
                } else {
                    screen.viewModel.save()
                }
            }
            2 -> {
                val screen = activity as ActivityEditEmail
                val address = screen.binding.emailInput.text.toString().trim()
                when {
                    address.isEmpty() -> AppController.showToast(screen.getString(R.string.email_empty))
                    !Patterns.EMAIL_ADDRESS.matcher(address).matches() -> AppController.showToast(screen.getString(R.string.email_invalid))
                    else -> screen.viewModel.sendVerifyMail(address)
                }
            }
            3 -> {
                val screen = activity as ActivityEditPassword
                val current = screen.binding.currentPasswordInput.text.toString()
                val newPassword = screen.binding.newPasswordInput.text.toString()
                when {
                    current.isEmpty() || newPassword.isEmpty() -> AppController.showToast(screen.getString(R.string.password_empty))
                    newPassword != screen.binding.confirmPasswordInput.text.toString() ->
                        AppController.showToast(screen.getString(R.string.password_mismatch))
                    else -> screen.viewModel.updatePassword(current, newPassword)
                }
            }
        }
    }
}
