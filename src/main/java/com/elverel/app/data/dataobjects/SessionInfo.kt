/*
 * Holds one movie's showtime sessions, cinema and presale settings as a Gson-mapped Parcelable,
 * and derives from them whether booking is open and which notice text to show.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import util.DateFormatter

@Parcelize
data class SessionInfo(
    @SerializedName(value = "movieId", alternate = ["movie_id"])
    var movieId: String? = null,
    @SerializedName(value = "movieVersion", alternate = ["movie_version"])
    var movieVersion: String? = null,
    @SerializedName("data_session")
    var sessions: MutableList<Session> = mutableListOf(),
    @SerializedName("presale_date")
    var presaleDate: Long = -1L,
    @SerializedName("booking_available")
    var bookingAvailable: Int? = null,
    @SerializedName("cinema_data")
    var cinema: Cinema = Cinema()
) : Parcelable {
    /**
     * With the default presaleDate of -1 the time check always passes, so only the cinema-only
     * flag can then block sale.
     */
    val isSaleable: Boolean
        get() = System.currentTimeMillis() >= presaleDate && !isCinemaOnly

    /**
     * Null or any value other than 2 counts as not cinema-only.
     */
    val isCinemaOnly: Boolean
        get() = bookingAvailable == 2

    val presaleDateString: String
        get() = DateFormatter.format(presaleDate, "M/dd HH:mm") + " 開放預售"

    val noticeString: String
        get() = if (isCinemaOnly) "此電影為影城獨家販售，不可訂票" else presaleDateString
}
