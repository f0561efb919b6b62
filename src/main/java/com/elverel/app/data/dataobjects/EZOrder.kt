/*
 * Holds one booking order whose fields Gson fills from JSON using the annotated snake_case keys,
 * with defaults for any key that is absent. Seats arrive as one comma-separated string that is
 * split on demand. Each booking detail pairs a product name with a quantity and can travel through
 * an Android Parcel.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EZOrder(
    @SerializedName("ez_order_id")
    var ezOrderId: String = "",
    @SerializedName("cinema_name")
    var cinemaName: String? = null,
    @SerializedName("movie_id")
    var movieId: String? = null,
    @SerializedName("movie_title")
    var movieTitle: String? = null,
    @SerializedName("poster_url")
    var posterUrl: String? = null,
    @SerializedName("show_time")
    var showTime: Long = 0,
    @SerializedName("booking_num")
    var bookingNum: String? = null,
    var seats: String? = null,
    @SerializedName("price_sum")
    var priceSum: Int = 0,
    @SerializedName("ez_member_point_expect")
    var ezMemberPointExpect: Long = 0,
    @SerializedName("asiamiles_expect")
    var asiamilesExpect: Long = 0,
    @SerializedName("ez_member_point_sum")
    var ezMemberPointSum: Long = 0,
    @SerializedName("family_point_expect")
    var familyPointExpect: Long = 0,
    @SerializedName("funnow_point_expect")
    var funnowPointExpect: Long = 0,
    @SerializedName("cancel_deadline")
    var cancelDeadline: String? = null,
    @SerializedName("booking_detail")
    var bookingDetails: List<BookingDetail> = mutableListOf()
) {

    /**
     * Recomputed on every read. Splits on each comma without trimming, so "A1, A2" yields "A1" and
     * " A2"; a null seats string yields an empty array.
     */
    val seatArray: Array<String>
        get() = seats?.split(",")?.toTypedArray() ?: emptyArray()

    data class BookingDetail(
        @SerializedName("ez_product_name")
        var productName: String = "",
        var quantity: Int = 0
    ) : Parcelable {

        // The field order here is a contract: createFromParcel reads the name first and then the
        // quantity.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(productName)
            parcel.writeInt(quantity)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BookingDetail> {
                override fun createFromParcel(parcel: Parcel): BookingDetail =
                    BookingDetail(parcel.readString()!!, parcel.readInt())
                override fun newArray(size: Int): Array<BookingDetail?> = arrayOfNulls(size)
            }
        }
    }
}
