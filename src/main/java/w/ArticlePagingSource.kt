/*
 * Loads articles one page at a time for Paging. Each load asks the repository's API service for
 * one page, sending the session token, and parses the JSON list with Gson. It then links the page
 * to its neighbouring page numbers. Network and HTTP failures become error results for Paging to
 * show or retry.
 */
package w

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.elverel.app.data.dataobjects.NewArticle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.UserSession
import h8.ArticleRepository
import retrofit2.HttpException
import java.io.IOException

/** The article tab's pages: page 1 first, then each next page until the server's last. */
class ArticlePagingSource(
    private val repository: ArticleRepository,
    private val index: Int,
    private val articleId: String?
) : PagingSource<Int, NewArticle>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, NewArticle> {
        // A null key marks the first load, which starts at page 1.
        val page = params.key ?: 1
        return try {
            val response = repository.dataSource.apiService.getArticles(page, UserSession.getUserToken())
            // A null parse result becomes an empty page rather than a failure.
            val articles: List<NewArticle> = Gson().fromJson(response.data, object : TypeToken<List<NewArticle>>() {}.type) ?: emptyList()
            // Keys stop at both ends: page 1 has no previous key. With totalPage 3, page 3 gets
            // previous key 2 and no next key, so Paging stops asking.
            LoadResult.Page(articles, if (page > 1) page - 1 else null, if (page < response.totalPage) page + 1 else null)
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }

    /**
     * With no refresh key, a refresh reloads from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, NewArticle>): Int? = null
}
