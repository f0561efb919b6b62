/*
 * Holds one member order, filled from JSON through Gson field names and passed between Android
 * components as a Parcelable. The type value decides whether showTimeString uses premiere or
 * normal formatting. writeToParcel and CREATOR must stay in lockstep, because each nullable field
 * is preceded by an int flag and every field is read back in the order it was written.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable

import util.DateFormatter

import com.google.gson.annotations.SerializedName

data class MemberCenterOrder(
    var id: String? = null,
    @SerializedName("booking_num")
    var bookingNum: String? = null,
    var location: String? = null,
    var showtime: Long? = null,
    var type: Int = 0,
    @SerializedName("movie_title")
    var title: Name? = Name()
):Parcelable{

    val isNormalOrder
        get() = type == TYPE_NORMAL

    val isPremiereOrder
        get() = type == TYPE_PREMIERE

    // Premiere orders without a positive showtime get the "any showing" label
    val showTimeString: String?
        get() = when{
            // A premiere showtime that is null, 0 or negative gets the fixed label instead of
            // being formatted, so showtime = 0 gives the label and not a date.
            isPremiereOrder -> (showtime?.takeIf { it > 0 }?.let { DateFormatter.format(it, "MM/dd HH:mm") }) ?: "不限場次"
            else -> DateFormatter.format(showtime, "MM/dd HH:mm")
        }

    companion object {
        /**
         * A type value other than these two makes both isNormalOrder and isPremiereOrder false.
         */
        const val TYPE_NORMAL = 1
        const val TYPE_PREMIERE = 2
        @JvmField
        val CREATOR = object : Parcelable.Creator<MemberCenterOrder> {
            override fun createFromParcel(parcel: Parcel): MemberCenterOrder {
                return MemberCenterOrder(
                    id = parcel.readString(),
                    bookingNum = parcel.readString(),
                    location = parcel.readString(),
                    showtime = if (parcel.readInt() == 0) null else parcel.readLong(),
                    type = parcel.readInt(),
                    title = if (parcel.readInt() == 0) null else Name.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<MemberCenterOrder?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            dest.writeString(id)
            dest.writeString(bookingNum)
            dest.writeString(location)
            // Flag 0 tells the reader to skip the long; any field added here needs a matching read
            // at the same position in createFromParcel.
            if (showtime == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeLong(showtime!!)
            }
            dest.writeInt(type)
            if (title == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                title!!.writeToParcel(dest, flags)
            }
        }


}
