/*
 * Describes a cinema parsed from JSON by Gson and passed between Android components as a
 * Parcelable. Its nested CinemaName is written inline into the same parcel, so both classes must
 * agree on field order.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Cinema(
    @SerializedName("cinema_id")
    var id: String? = null,

    @SerializedName("cinema_code")
    var code: String? = null,

    @SerializedName("cinema_name")
    var name: CinemaName = CinemaName(),

    var location: Int = 0,

    @SerializedName("location_name")
    var locationName: String = ""
) : Parcelable {
    /**
     * Only id and code are checked, because name and locationName always hold non-null defaults.
     */
    val isDataComplete: Boolean
        get() = id != null && code != null

    /**
     * The write order here must exactly match the read order in createFromParcel, since Parcel
     * fields are positional and carry no keys.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(code)
        name.writeToParcel(parcel, flags)
        parcel.writeInt(location)
        parcel.writeString(locationName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find the static creator field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<Cinema> {
        override fun createFromParcel(parcel: Parcel): Cinema {
            // CinemaName.createFromParcel consumes its two strings in the middle, before
            // location's int is read.
            return Cinema(
                parcel.readString(),
                parcel.readString(),
                CinemaName.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Cinema?> {
            return arrayOfNulls(size)
        }
    }
}
