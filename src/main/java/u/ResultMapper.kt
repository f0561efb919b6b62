package u

import com.elverel.app.api.APIResponse
import com.elverel.app.data.dataobjects.RecentComment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Reads the result of a server reply into the data its view model wants, told apart by index,
 * and hands both to the callback. 13: the score tab's list of recent comments.
 */
class ResultMapper(private val index: Int, private val callback: (APIResponse, Any?) -> Unit) : (APIResponse) -> Unit {
    override fun invoke(response: APIResponse) {
        val result = response.body?.result
        val data: Any? = if (!response.isSuccessful || result == null) null else when (index) {
            13 -> Gson().fromJson<List<RecentComment>>(result, object : TypeToken<List<RecentComment>>() {}.type)
            else -> result
        }
        callback(response, data)
    }
}
