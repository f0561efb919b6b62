/*
 * Holds one ticket order, filled from JSON through the Gson field names and passed between Android
 * components as a Parcelable. Its getters derive display strings and flags from showTime, together
 * with the cancel and comment flags. showTime is compared with System.currentTimeMillis(), so it
 * is read as epoch milliseconds. writeToParcel and Creator.createFromParcel must keep the same
 * field order, and the nested BookingDetail and Invoice write and read their own fields inline
 * within the same parcel.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import util.DateFormatter

/**
 * Every property has a default, so an order can be built from partial data; posterUrl is the only
 * nullable string. With the default cancelDeadline of 120, isAbleCancel subtracts 120 * 60 * 1000
 * = 7,200,000 ms, so cancelling closes two hours before showTime.
 */
data class NormalOrder(
    @SerializedName("ez_order_id") var orderId: String = "",
    @SerializedName("movie_name_ch") var movieNameCh: String = "",
    @SerializedName("movie_name_en") var movieNameEn: String = "",
    @SerializedName("poster_url") var posterUrl: String? = "",
    @SerializedName("cinema_name_ch") var cinemaNameCh: String = "",
    @SerializedName("show_time") var showTime: Long = 0,
    @SerializedName("hall_name") var hallName: String = "",
    @SerializedName("booking_num") var bookingNum: String = "",
    var seats: String = "",
    @SerializedName("price_sum") var priceSum: Int = 0,
    @SerializedName("ez_member_point_expect") var memberPointExpect: Int = 0,
    @SerializedName("fee_sum") var feeSum: Int = 0,
    @SerializedName("asiamiles_expect") var asiamilesExpect: Int = 0,
    @SerializedName("family_point_expect") var familyPointExpect: Long = 0,
    @SerializedName("funnow_point_expect") var funnowPointExpect: Long = 0,
    @SerializedName("booking_detail") var bookingDetails: List<BookingDetail> = ArrayList(),
    var invoice: Invoice? = null,
    @SerializedName("cancel_deadline") var cancelDeadline: Int = 120,
    @SerializedName("is_online_canceled") var isCanceled: Boolean = false,
    @SerializedName("movie_id") var movieId: String = "",
    @SerializedName("is_commented") var isCommented: Boolean = false,
    @SerializedName("created_date") var createdDate: Long = 0
) : Parcelable {
    /**
     * These three getters format the same showTime with different patterns and are recomputed on
     * each access, not stored.
     */
    val fullShowTime: String
        get() = DateFormatter.format(showTime, "MM/dd HH:mm")
    val orderShowDate: String
        get() = DateFormatter.format(showTime, "MM/dd")
    val orderShowTime: String
        get() = DateFormatter.format(showTime, "HH:mm")

    /**
     * A canceled order always gets the last label, whatever the time. Otherwise a show still in
     * the future gets the first label, and a past show picks one of two labels by isCommented.
     */
    val orderStatusString: String
        get() = if (!isCanceled) {
            if (showTime > System.currentTimeMillis()) {
                "準備看電影"
            } else {
                if (isCommented) "場次已開演" else "評論需要你"
            }
        } else "已取消"

    /**
     * Splits on commas only and does not trim, so "A1, A2" gives "A1" and " A2". An empty seats
     * string gives a one-element array holding an empty string.
     */
    val seatArray: Array<String>
        get() = Regex(",").split(seats).toTypedArray()

    // cancelDeadline is given in minutes before the show time
    val isAbleCancel: Boolean
        get() = showTime - cancelDeadline * 60 * 1000 > System.currentTimeMillis() && !isCanceled

    /**
     * Both this and isWatchAble require an uncanceled order but split on opposite sides of the
     * current time, so at a single instant at most one of them holds.
     */
    val isCommentAble: Boolean
        get() = !isCanceled && !isCommented && showTime <= System.currentTimeMillis()

    val isWatchAble: Boolean
        get() = !isCanceled && showTime > System.currentTimeMillis()

    /**
     * Writes fields in constructor order. The list goes out as a count followed by each
     * BookingDetail, the invoice as a 0/1 presence marker followed by its fields only when
     * present, and booleans as 1 or 0 ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(movieNameCh)
        parcel.writeString(movieNameEn)
        parcel.writeString(posterUrl)
        parcel.writeString(cinemaNameCh)
        parcel.writeLong(showTime)
        parcel.writeString(hallName)
        parcel.writeString(bookingNum)
        parcel.writeString(seats)
        parcel.writeInt(priceSum)
        parcel.writeInt(memberPointExpect)
        parcel.writeInt(feeSum)
        parcel.writeInt(asiamilesExpect)
        parcel.writeLong(familyPointExpect)
        parcel.writeLong(funnowPointExpect)
        parcel.writeInt(bookingDetails.size)
        bookingDetails.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (invoice == null) 0 else 1)
        invoice?.writeToParcel(parcel, flags)
        parcel.writeInt(cancelDeadline)
        parcel.writeInt(if (isCanceled) 1 else 0)
        parcel.writeString(movieId)
        parcel.writeInt(if (isCommented) 1 else 0)
        parcel.writeLong(createdDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NormalOrder> = Creator()
    }

    class Creator : Parcelable.Creator<NormalOrder> {
        override fun createFromParcel(parcel: Parcel): NormalOrder {
            // Reads values back in exactly the order writeToParcel wrote them. Each !! throws if a
            // non-null string field comes back null, while posterUrl is read as nullable.
            return NormalOrder(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    mutableListOf<BookingDetail>().apply {
                        // This count decides how many BookingDetail records are consumed. Reading
                        // a different number would shift every later field, and a zero or negative
                        // count makes repeat add nothing.
                        val size = parcel.readInt()
                        repeat(size) {
                            add(BookingDetail.CREATOR.createFromParcel(parcel))
                        }
                    },
                    if (parcel.readInt() == 0) null else Invoice.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<NormalOrder?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Writes its four fields flat into the enclosing order's parcel with no length prefix, so
     * NormalOrder depends on its reader taking back exactly those four values.
     */
    data class BookingDetail(
        @SerializedName("ez_product_name") var productName: String = "",
        var price: Int = 0,
        var point: Int = 0,
        var quantity: Int = 0
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(productName)
            parcel.writeInt(price)
            parcel.writeInt(point)
            parcel.writeInt(quantity)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BookingDetail> = Creator()
        }

        class Creator : Parcelable.Creator<BookingDetail> {
            override fun createFromParcel(parcel: Parcel): BookingDetail {
                return BookingDetail(
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<BookingDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Appears in the parcel only after a presence marker of 1. Its createdDate is a separate value
     * from the order's own createdDate.
     */
    data class Invoice(
        @SerializedName("inv_date") var createdDate: Long = 0,
        @SerializedName("inv_no") var number: String = "",
        @SerializedName("inv_amount") var amount: Int = 0
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(createdDate)
            parcel.writeString(number)
            parcel.writeInt(amount)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Invoice> = Creator()
        }

        class Creator : Parcelable.Creator<Invoice> {
            override fun createFromParcel(parcel: Parcel): Invoice {
                // Kotlin evaluates arguments left to right, which keeps the long, string, int
                // order that writeToParcel uses.
                return Invoice(parcel.readLong(), parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<Invoice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
