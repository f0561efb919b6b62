/*
 * Pages keyword search results from the repository's service, reading the cursor key as a page
 * number in text form. After each page it records the next cursor and end flag on the shared view
 * model. Factory hands Paging a fresh source whenever one is needed.
 */
package datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.elverel.app.data.dataobjects.NewArticle
import com.elverel.app.viewmodels.SearchArticleViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.UserSession
import retrofit2.HttpException
import java.io.IOException

/**
 * The articles found for a keyword, a page at a time: the key is the server's cursor ("" the
 * first page). The view model's cursor and reachedEnd follow the pages.
 */
class ArticleSearchSource(private val viewModel: SearchArticleViewModel, private val keyword: String) :
    PagingSource<String, NewArticle>() {

    /** A new source for each (re)load of the search. */
    class Factory(private val viewModel: SearchArticleViewModel, private val keyword: String) :
        () -> PagingSource<String, NewArticle> {
        override fun invoke() = ArticleSearchSource(viewModel, keyword)
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, NewArticle> {
        // A null key means the first load: the empty cursor is sent and counts as page 1.
        val cursor = params.key ?: ""
        return try {
            val reply = viewModel.repository.service.search(keyword, cursor, UserSession.getUserToken())
            val articles: List<NewArticle> = Gson().fromJson(reply.data, object : TypeToken<List<NewArticle>>() {}.type) ?: emptyList()
            // A non-numeric cursor also counts as page 1. Example: cursor "2" with totalPage 3
            // gives next "3"; cursor "3" gives null.
            val page = cursor.toIntOrNull() ?: 1
            val next = if (page < reply.totalPage) (page + 1).toString() else null
            // The view model mirrors the last loaded page: once the final page arrives, the cursor
            // is empty and reachedEnd is true.
            viewModel.cursor = next ?: ""
            viewModel.reachedEnd = next == null
            LoadResult.Page(articles, null, next)
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }

    /**
     * Null makes a refresh start again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, NewArticle>): String? = null
}
