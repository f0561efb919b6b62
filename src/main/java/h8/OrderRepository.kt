/*
 * Declares the order endpoints and turns the two paged order lists into Paging flows. Each pager
 * builds a fresh PageSource whose read lambda binds the token, status and page size to one
 * endpoint. PageSource itself knows only the page number and the list type, so one class serves
 * both kinds of order. getOrderDetail and getNormalOrder call the same path and differ only in
 * whether Retrofit returns an Observable or a Call.
 */
package h8

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import com.elverel.app.data.dataobjects.NormalOrder
import com.elverel.app.data.dataobjects.PremiereOrder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.Query
import java.io.IOException
import java.lang.reflect.Type

/** The member's orders on the server: ticket orders and premiere applications. */
class OrderRepository {
    interface Service {
        /** A paid order, as the payment's EZOrder. */
        @GET("order/detail")
        fun getOrderDetail(@Query("token") token: String, @Query("order_id") orderId: String?): Observable<ResponseDetail>

        /** An order, as the order record's NormalOrder. */
        @GET("order/detail")
        fun getNormalOrder(@Query("token") token: String, @Query("order_id") orderId: String?): Call<ResponseDetail>

        /** A page (from 1) of the member's orders: status 0 booked, 1 cancelled. */
        @GET("order/list")
        suspend fun getOrders(@Query("token") token: String, @Query("status") status: Int, @Query("page") page: Int,
                              @Query("page_size") pageSize: Int): ResponseDetail

        /** A page (from 1) of the member's premiere applications: status 0 applied, 1 expired. */
        @GET("premiere/orders")
        suspend fun getPremiereOrders(@Query("token") token: String, @Query("status") status: Int, @Query("page") page: Int,
                                      @Query("page_size") pageSize: Int): ResponseDetail
    }

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)

    /** The member's orders of this status (0 booked, 1 cancelled), a page at a time as they are read. */
    fun orderPager(token: String, status: Int): Flow<PagingData<NormalOrder>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
            // The factory runs again on every invalidation because a PagingSource can't be reused.
            // The anonymous TypeToken keeps List<NormalOrder> at runtime, which the generic
            // PageSource can't recover from T after erasure.
            PageSource<NormalOrder>(object : TypeToken<List<NormalOrder>>() {}.type) { page -> service.getOrders(token, status, page, PAGE_SIZE) }
        }.flow

    /** The member's premiere applications of this status (0 applied, 1 expired), a page at a time. */
    fun premiereOrderPager(token: String, status: Int): Flow<PagingData<PremiereOrder>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
            PageSource<PremiereOrder>(object : TypeToken<List<PremiereOrder>>() {}.type) { page -> service.getPremiereOrders(token, status, page, PAGE_SIZE) }
        }.flow

    /** Pages from 1, each read by [read]; a page shorter than PAGE_SIZE is the last. */
    class PageSource<T : Any>(private val type: Type, private val read: suspend (Int) -> ResponseDetail) : PagingSource<Int, T>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
            val page = params.key ?: 1
            return try {
                val reply = read(page)
                // A failed reply becomes an error with the server's message; a successful reply
                // with no result parses to null and becomes an empty last page.
                if (!reply.isResponseOK) return LoadResult.Error(IOException(reply.message))
                val items: List<T> = Gson().fromJson(reply.result, type) ?: emptyList()
                // Page 1 with 10 items gives keys null and 2; page 3 with 6 items gives keys 2 and
                // null, so paging stops there.
                LoadResult.Page(items, if (page > 1) page - 1 else null, if (items.size == PAGE_SIZE) page + 1 else null)
            } catch (e: IOException) {
                LoadResult.Error(e)
            } catch (e: HttpException) {
                LoadResult.Error(e)
            }
        }

        /**
         * With no refresh key, a refresh reloads from page 1.
         */
        override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
