/*
 * Wraps the notification endpoints in one Retrofit service and pages one tab's notifications for
 * the Paging library. NotificationPages asks the repository's service for each page, starting at
 * 1. It posts every reply's unread count to a LiveData the caller supplies, so loading pages also
 * keeps that count current. submitForm sends a read receipt through the same service without
 * waiting for the reply.
 */
package h8

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.elverel.app.api.APIResponse
import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import com.elverel.app.data.dataobjects.Notification
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import network.Callbacks
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.io.IOException

/** The notification centre on the server. */
class NotificationRepository {
    interface Service {
        /** A page (from 1) of a tab's notifications (0 events, 1 news, 2 the member's), with the tab's unread count. */
        @GET("notification/list")
        suspend fun getNotifications(@Query("token") token: String, @Query("tab") tab: Int, @Query("page") page: Int,
                                     @Query("page_size") pageSize: Int): ResponseDetail

        /** Tells the server a notification (id) was read. */
        @POST("notification/read")
        fun submitForm(@Query("token") token: String, @Body form: JsonObject): Call<ResponseDetail>
    }

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)

    /** Sends the form (id of the notification read); the callback gets the server's reply. */
    fun submitForm(token: String, form: JsonObject, callback: (APIResponse) -> Unit) {
        // enqueue returns at once and the request runs in the background; the caller's callback is
        // reached only through Callbacks.wrap.
        service.submitForm(token, form).enqueue(Callbacks.wrap(callback))
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}

/**
 * A tab's notifications, a page at a time from page 1; each page read hands the tab's unread
 * count (from the reply) to [unread].
 */
class NotificationPages(
    private val repository: NotificationRepository,
    private val token: String,
    private val tab: Int,
    private val unread: MutableLiveData<Any>
) : PagingSource<Int, Notification>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Notification> {
        // A null key marks the first load or a refresh, so both start at page 1.
        val page = params.key ?: 1
        return try {
            val reply = repository.service.getNotifications(token, tab, page, NotificationRepository.PAGE_SIZE)
            val result = reply.result?.asJsonObject
            // A reply the server marks as failed, or one with no result object, becomes an error
            // carrying the server's message instead of an empty page.
            if (!reply.isResponseOK || result == null) return LoadResult.Error(IOException(reply.message))
            // postValue delivers the value on the main thread whichever thread load runs on; the
            // count is posted before the list is parsed.
            unread.postValue(result.get("unread").asInt)
            val items: List<Notification> = Gson().fromJson(result.get("notifications"),
                object : TypeToken<List<Notification>>() {}.type)
            // Only a full page implies more: page 2 with 10 items gives keys 1 and 3, while page 2
            // with 4 items gives keys 1 and null, which ends the list. A total that is a multiple
            // of 10 costs one extra read that returns no items.
            LoadResult.Page(items, if (page > 1) page - 1 else null, if (items.size == NotificationRepository.PAGE_SIZE) page + 1 else null)
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Notification>): Int? = null
}
