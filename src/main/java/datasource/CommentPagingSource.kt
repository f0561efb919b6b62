/*
 * Wraps any suspend page request in a Paging source keyed by page number. A refused or malformed
 * reply becomes an error, and any other reply is parsed into comments with its neighbouring keys.
 */
package datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.elverel.app.api.ResponseDetail
import com.elverel.app.data.dataobjects.Comment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import retrofit2.HttpException
import java.io.IOException

/**
 * Comments a page at a time (page 1 first) from a server list whose result is
 * {comments, total_page}; a failed reply ends the load with its message.
 */
class CommentPagingSource(private val request: suspend (Int) -> ResponseDetail) : PagingSource<Int, Comment>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Comment> {
        val page = params.key ?: 1
        return try {
            val reply = request(page)
            val result = reply.result
            // A missing or non-object result is treated like a refused reply; the server's
            // message, or a fixed fallback text, becomes the error.
            if (!reply.isResponseOK || result == null || !result.isJsonObject) {
                return LoadResult.Error(IOException(reply.message ?: "資料發生錯誤，請再試一次"))
            }
            val json: JsonObject = result.asJsonObject
            val comments: List<Comment> = Gson().fromJson(json.get("comments"), object : TypeToken<List<Comment>>() {}.type)
            // Without total_page the count is 0, so no next key is given.
            val pages = json.get("total_page")?.asInt ?: 0
            // Example: page 2 of 3 gives previous key 1 and next key 3; page 1 has no previous
            // key, and page 3 has no next key.
            LoadResult.Page(comments, if (page > 1) page - 1 else null, if (page < pages) page + 1 else null)
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Comment>): Int? = null

    companion object {
        const val PAGE_SIZE = 10
    }
}
