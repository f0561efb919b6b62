/*
 * Turns a reply into a refresh signal: only index 4 with a successful reply sets refreshStatus to
 * true, and other indices and failed replies are ignored.
 */
package s4

import com.elverel.app.api.APIResponse
import com.elverel.app.viewmodels.MovieArticleListViewModel

/**
 * The reply to an article request, told apart by index. 4: the member's score for [articleId]
 * was sent; once the server has it, the article list is refreshed.
 */
class ArticleCallback(private val viewModel: MovieArticleListViewModel, private val index: Int, private val articleId: String) :
    (APIResponse) -> Unit {
    override fun invoke(response: APIResponse) {
        if (index == 4 && response.isSuccessful) viewModel.refreshStatus.value = true
    }
}
