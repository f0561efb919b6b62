/*
 * Holds one exchange record that Gson maps from snake_case JSON keys, and passes it between
 * Android components as a Parcelable. writeToParcel and createFromParcel must handle the fields in
 * the same order. The nested movie and session are written in place by their own writeToParcel and
 * read back through their CREATOR at the same position.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PremiereExchangeInfo(
    @SerializedName("join_id")
    var joinId: String = "",
    @SerializedName("pass_num")
    var passNum: String = "",
    @SerializedName("premiere_movie")
    var movie: PremiereMovie = PremiereMovie(),
    @SerializedName("premiere_session")
    var session: PremiereSession = PremiereSession(),
    @SerializedName("delivery_zip")
     var deliveryZip: Int = 0,
    @SerializedName("delivery_address")
    var deliveryAddress: String? = null,
    @SerializedName("delivery_name")
    var deliveryName: String? = null,
    @SerializedName("delivery_contact_number")
    var deliveryContactNumber: String? = null,
    @SerializedName("created_time")
    var createdTime: Long = 0,
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the parcel layout. Any added, removed or reordered field needs
     * the same change in createFromParcel, or every later read shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(joinId)
        parcel.writeString(passNum)
        movie.writeToParcel(parcel, flags)
        session.writeToParcel(parcel, flags)
        parcel.writeInt(deliveryZip)
        parcel.writeString(deliveryAddress)
        parcel.writeString(deliveryName)
        parcel.writeString(deliveryContactNumber)
        parcel.writeLong(createdTime)
    }

    /**
     * Android looks for a member named CREATOR when it rebuilds this class from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<PremiereExchangeInfo> {
        override fun createFromParcel(parcel: Parcel): PremiereExchangeInfo {
            // The !! on joinId and passNum holds because both properties are non-null, so a string
            // was always written there. The three delivery strings may come back null.
            return PremiereExchangeInfo(
                joinId = parcel.readString()!!,
                passNum = parcel.readString()!!,
                movie = PremiereMovie.CREATOR.createFromParcel(parcel),
                session = PremiereSession.CREATOR.createFromParcel(parcel),
                deliveryZip = parcel.readInt(),
                deliveryAddress = parcel.readString(),
                deliveryName = parcel.readString(),
                deliveryContactNumber = parcel.readString(),
                createdTime = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PremiereExchangeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
