/*
 * Holds a cinema name in two languages, keyed by locale codes in JSON. It is parcelled as two
 * strings in a row, so a parent can embed it inline in its own parcel.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CinemaName(
    @SerializedName("zh_tw")
    var zhTW: String = "",

    @SerializedName("en_us")
    var enUS: String? = null
) : Parcelable {
    /**
     * zhTW is never null, so the first string read back is always non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(zhTW)
        parcel.writeString(enUS)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CinemaName> {
        /**
         * The !! assumes the first string was written by writeToParcel; any other parcel layout
         * could throw here.
         */
        override fun createFromParcel(parcel: Parcel): CinemaName {
            return CinemaName(
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CinemaName?> {
            return arrayOfNulls(size)
        }
    }
}
