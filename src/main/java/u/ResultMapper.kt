package u

import com.elverel.app.api.APIResponse
import com.elverel.app.data.dataobjects.Bonus
import com.elverel.app.data.dataobjects.MGMInfo
import com.elverel.app.data.dataobjects.MemberCenterData
import com.elverel.app.data.dataobjects.PartnerPoint
import com.elverel.app.data.dataobjects.RecentComment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Reads the result of a server reply into the data its view model wants, told apart by index,
 * and hands both to the callback. 13: the score tab's list of recent comments. Account and
 * partners: 0 and 29 PartnerPoint, 19 MGMInfo, 28 a page address, 41 MemberCenterData, 50 the e-mail address and its
 * state (MemberCenterData), 51 point records (List<Bonus>), 52 the reply as it is.
 */
class ResultMapper(private val index: Int, private val callback: (APIResponse, Any?) -> Unit) : (APIResponse) -> Unit {
    override fun invoke(response: APIResponse) {
        val result = response.body?.result
        val data: Any? = if (!response.isSuccessful || result == null) null else when (index) {
            13 -> Gson().fromJson<List<RecentComment>>(result, object : TypeToken<List<RecentComment>>() {}.type)
            0, 29 -> Gson().fromJson(result, PartnerPoint::class.java)
            19 -> Gson().fromJson(result, MGMInfo::class.java)
            28 -> result.asString
            41 -> Gson().fromJson(result, MemberCenterData::class.java)
            50 -> Gson().fromJson(result, MemberCenterData::class.java)
            51 -> Gson().fromJson<List<Bonus>>(result, object : TypeToken<List<Bonus>>() {}.type)
            else -> result
        }
        callback(response, data)
    }
}
