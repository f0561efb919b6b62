package com.elverel.app.ui.elverel.activities

import android.app.Activity
import android.view.View

/**
 * A screen's button, told apart by index. 9: the article search's back: from the found articles
 * back to the keyword pages, else the screen closes. 20-23, 28, 29: the toolbar arrow (or back
 * button) of the make-friend screens, which is the system back.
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
        }
    }
}
