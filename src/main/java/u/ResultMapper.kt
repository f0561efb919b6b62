/*
 * Serves as a request's reply callback. invoke pulls body.result out of the APIResponse and turns
 * it with Gson into the type chosen by index, building a new Gson per parse. It then passes the
 * response and that data to the optional callback. Indices 24 and 10 each serve two requests, told
 * apart by whether the callback is a ViewModelCallback with a given view model as target. A result
 * Gson cannot read as the chosen type throws before the callback runs.
 */
package u

import com.elverel.app.api.APIResponse
import com.elverel.app.data.dataobjects.Bonus
import com.elverel.app.data.dataobjects.DateMovie
import com.elverel.app.data.dataobjects.DateSession
import com.elverel.app.data.dataobjects.Location
import com.elverel.app.data.dataobjects.Movie
import com.elverel.app.data.dataobjects.LoginData
import com.elverel.app.data.dataobjects.MGMInfo
import com.elverel.app.data.dataobjects.MemberCenterData
import com.elverel.app.data.dataobjects.MemberProfile
import com.elverel.app.data.dataobjects.PartnerPoint
import com.elverel.app.data.dataobjects.ProfileOption
import com.elverel.app.data.dataobjects.MemberIntroduction
import com.elverel.app.data.dataobjects.NewArticle
import com.elverel.app.data.dataobjects.PremiereMovie
import com.elverel.app.data.dataobjects.RecentComment
import com.elverel.app.data.dataobjects.EZOrder
import com.elverel.app.data.dataobjects.NormalOrder
import com.elverel.app.data.dataobjects.TransactionData
import com.elverel.app.ui.elverel.fragments.ViewModelCallback
import com.elverel.app.viewmodels.PremiereViewModel
import com.elverel.app.viewmodels.SelectSeatViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Reads the result of a server reply into the data its view model wants, told apart by index,
 * and hands both to the callback. 13: the score tab's list of recent comments. Movies and
 * cinemas: 3 a cinema's movies by date, 4 cities with their cinemas, 5 sessions by date, 6 movies.
 * Member account:
 * 24 MemberProfile, 26 the reply as it is, 40 LoginData, 41 MemberCenterData, 42 the profile
 * options by type (Map<String, List<ProfileOption>>). Comments and articles: 7 a movie, 23 a
 * premiere's movie, 21 a member's introduction, 9 an author's articles, 10 articles. Account and
 * partners: 0 and 29 PartnerPoint, 19 MGMInfo, 28 a page address, 50 the e-mail address and its
 * state (MemberCenterData), 51 point records (List<Bonus>), 52 the reply as it is.
 * Booking and orders: 10 for SelectSeatViewModel TransactionData (the seat map), 15 NormalOrder, 16 EZOrder (the paid
 * order), 24 for PremiereViewModel the premiere movies (List<PremiereMovie>). A request whose
 * reply nobody waits for (cancelling seats) has no callback.
 */
class ResultMapper(private val index: Int, private val callback: ((APIResponse, Any?) -> Unit)?) : (APIResponse) -> Unit {
    override fun invoke(response: APIResponse) {
        // A missing body gives a null result, the same as a reply without a result.
        val result = response.body?.result
        // A failed reply or a missing result skips parsing; the callback still runs with null data
        // and can read the failure from the response.
        val data: Any? = if (!response.isSuccessful || result == null) null else when (index) {
            // The anonymous TypeToken subclass keeps the list's element type, which erasure would
            // drop, so Gson builds RecentComment objects rather than maps.
            13 -> Gson().fromJson<List<RecentComment>>(result, object : TypeToken<List<RecentComment>>() {}.type)
            3 -> Gson().fromJson<List<DateMovie>>(result, object : TypeToken<List<DateMovie>>() {}.type)
            4 -> Gson().fromJson<List<Location>>(result, object : TypeToken<List<Location>>() {}.type)
            5 -> Gson().fromJson<List<DateSession>>(result, object : TypeToken<List<DateSession>>() {}.type)
            6 -> Gson().fromJson<List<Movie>>(result, object : TypeToken<List<Movie>>() {}.type)
            // The safe cast gives null for a plain lambda or any other callback. So only a
            // ViewModelCallback aimed at PremiereViewModel gets the movie list; every other caller
            // gets a MemberProfile.
            24 -> if ((callback as? ViewModelCallback)?.target is PremiereViewModel) {
                Gson().fromJson<List<PremiereMovie>>(result, object : TypeToken<List<PremiereMovie>>() {}.type)
            } else Gson().fromJson(result, MemberProfile::class.java)
            15 -> Gson().fromJson(result, NormalOrder::class.java)
            16 -> Gson().fromJson(result, EZOrder::class.java)
            40 -> Gson().fromJson(result, LoginData::class.java)
            41 -> Gson().fromJson(result, MemberCenterData::class.java)
            42 -> Gson().fromJson<Map<String, List<ProfileOption>>>(result, object : TypeToken<Map<String, List<ProfileOption>>>() {}.type)
            // Both indices read the same type.
            0, 29 -> Gson().fromJson(result, PartnerPoint::class.java)
            19 -> Gson().fromJson(result, MGMInfo::class.java)
            // Takes the text of a JSON primitive, e.g. the JSON string "abc" becomes abc, without
            // quotes.
            28 -> result.asString
            50 -> Gson().fromJson(result, MemberCenterData::class.java)
            51 -> Gson().fromJson<List<Bonus>>(result, object : TypeToken<List<Bonus>>() {}.type)
            7 -> Gson().fromJson(result, Movie::class.java)
            23 -> Gson().fromJson(result, PremiereMovie::class.java)
            21 -> Gson().fromJson(result, MemberIntroduction::class.java)
            // Only the articles member of the result object is read; a result that is not an
            // object throws from asJsonObject.
            9 -> Gson().fromJson<List<NewArticle>>(result.asJsonObject.get("articles"), object : TypeToken<List<NewArticle>>() {}.type)
            // Resolved like 24: only a SelectSeatViewModel target gets the seat map, and every
            // other caller gets a list of articles.
            10 -> if ((callback as? ViewModelCallback)?.target is SelectSeatViewModel) {
                Gson().fromJson(result, TransactionData::class.java)
            } else Gson().fromJson<List<NewArticle>>(result, object : TypeToken<List<NewArticle>>() {}.type)
            else -> result
        }
        // With no callback the parsed data is dropped.
        callback?.invoke(response, data)
    }
}
