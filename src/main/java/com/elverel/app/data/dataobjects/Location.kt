/*
 * Pairs a location id and name with the cinemas in that area, read by Gson from the JSON keys
 * shown and carried between components as a Parcelable. writeToParcel writes the id, the name, the
 * cinema count and then each cinema, and createFromParcel reads them back in the same order.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 *   The locations are grouped into various areas e.g. one cinema list might be location 1 while another could be location 5
 */
data class Location (
    @SerializedName(value="location")
    var id: Int = -1,

    @SerializedName(value="location_name")
    var name: String = "",

    @SerializedName(value="cinema_list")
    var cinemas: MutableList<Cinema> = mutableListOf()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        // The size comes before the cinemas so createFromParcel knows how many Cinema records to
        // read.
        out.writeInt(cinemas.size)
        cinemas.forEach { it.writeToParcel(out,flags) }
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            val id = parcel.readInt()
            // The name is always written as a non-null string, so !! holds for parcels written
            // here.
            val name = parcel.readString()!!
            val cinemaSize = parcel.readInt()
            val cinema = MutableList(cinemaSize, {
                Cinema.CREATOR.createFromParcel(parcel) }
            )
            return Location(id, name, cinema)
        }

        /**
         * cinemaSizes is the length of the array asked for, not a count of cinemas.
         */
        override fun newArray(cinemaSizes: Int): Array<Location?> {
            return arrayOfNulls(cinemaSizes)
        }
    }
}
