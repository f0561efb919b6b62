/*
 * Describes one screening session that Gson reads from JSON and that Android passes between
 * components as a Parcelable. Its helpers build display strings with DateFormatter and decide
 * whether the session can be booked. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import util.DateFormatter

/**
 * The alternate names let Gson read both camelCase and snake_case keys. presaleDate defaults to
 * -1, so a session without one counts as already on sale.
 */
data class Session(
        @SerializedName(value = "sessionId", alternate = ["session_id"]) var id: String? = null,
        @SerializedName(value = "sessionTime", alternate = ["session_time"]) var time: Long = 0,
        var movieVersion: String? = null,
        @SerializedName(value = "leftSeats", alternate = ["left_seats"]) var leftSeats: String? = null,
        var cinemaId: String? = null,
        var cinemaName: String? = null,
        var cinemaCode: String? = null,
        var presaleDate: Long = -1,
        var bookingAvailable: Int? = null
) : Parcelable {

    fun getDateString(): String {
        return DateFormatter.format(time, "MM/dd")
    }

    fun getTimeString(): String {
        return DateFormatter.format(time, "HH:mm")
    }

    /**
     * Example: presaleDate -1 with a null bookingAvailable gives true, while a bookingAvailable of
     * 2 gives false whatever the date.
     */
    fun isSaleable(): Boolean {
        return presaleDate <= System.currentTimeMillis() && !isCinemaOnly()
    }

    /**
     * A null bookingAvailable counts as not cinema-only.
     */
    fun isCinemaOnly(): Boolean {
        return bookingAvailable != null && bookingAvailable == 2
    }

    fun getPresaleDateString(): String {
        return DateFormatter.format(presaleDate, "M/dd HH:mm") + " 開放預售"
    }

    /**
     * The cinema-only notice is checked first, so the presale text appears only for sessions that
     * are not cinema-only.
     */
    fun getNoticeString(): String {
        return if (isCinemaOnly()) "此電影為影城獨家販售，不可訂票" else getPresaleDateString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeLong(time)
        parcel.writeString(movieVersion)
        parcel.writeString(leftSeats)
        parcel.writeString(cinemaId)
        parcel.writeString(cinemaName)
        parcel.writeString(cinemaCode)
        parcel.writeLong(presaleDate)
        // 0 marks a null value; otherwise 1 is written followed by the value
        parcel.writeInt(
                if (bookingAvailable == null) {
                    0
                } else {
                    parcel.writeInt(1)
                    bookingAvailable!!
                }
        )
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Session> {
        override fun createFromParcel(parcel: Parcel): Session {
            // Reads the fields in the order writeToParcel wrote them. The last argument reads the
            // marker first, then reads the value only when the marker is nonzero.
            return Session(
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Session?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Session> = Creator()
    }
}
