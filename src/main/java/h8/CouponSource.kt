/*
 * Loads coupons for Paging 3 by page number. The tab picks the status sent to the server, and each
 * page's keys come from its number and the server's total_page. It calls MemberRepository's
 * suspend getCoupons directly, so the request runs inside Paging's coroutine.
 */
package h8

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.elverel.app.data.dataobjects.Coupon
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.HttpException
import java.io.IOException

/**
 * The member's coupons of one tab (0 unused, 1 used, 2 expired), a page at a time from [firstPage]
 * until the server's last.
 */
class CouponSource(
    private val repository: MemberRepository,
    private val token: String,
    private val tab: Int,
    private val firstPage: Int
) : PagingSource<Int, Coupon>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Coupon> {
        val page = params.key ?: firstPage
        val status = when (tab) {
            1 -> Coupon.USED
            2 -> Coupon.EXPIRED
            else -> Coupon.UNUSED
        }
        return try {
            val response = repository.service.getCoupons(token, status, page)
            // A reply the server marks as not OK becomes an IOException error, so Paging treats it
            // like a network failure.
            if (!response.isResponseOK) return LoadResult.Error(IOException(response.message))
            val result = response.result?.asJsonObject
            val coupons: List<Coupon> = Gson().fromJson<List<Coupon>>(result?.get("coupons"),
                object : TypeToken<List<Coupon>>() {}.type) ?: emptyList()
            val totalPage = result?.get("total_page")?.asInt ?: 0
            // There is no previous key at firstPage, and a next key only while page is below
            // total_page. For example, with firstPage 1 and total_page 3, page 1 gives keys (null,
            // 2) and page 3 gives (2, null). A missing total_page counts as 0, so loading ends
            // after one page.
            LoadResult.Page(coupons, if (page > firstPage) page - 1 else null, if (page < totalPage) page + 1 else null)
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }

    /**
     * There is no refresh key, so a refresh starts again at firstPage.
     */
    override fun getRefreshKey(state: PagingState<Int, Coupon>): Int? = null
}
