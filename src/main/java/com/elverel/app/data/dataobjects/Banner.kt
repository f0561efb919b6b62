/*
 * Lets a banner's image address and link travel between screens as a Parcelable, and be filled
 * from JSON where image_url maps onto image.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A banner of the home page or the member center: its image and the page it opens. */
class Banner(
    @SerializedName("image_url") var image: String = "",
    var url: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    // CREATOR reads the fields back in this order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Banner> = object : Parcelable.Creator<Banner> {
            // Reads image and then url, the order they were written in; a null string from the
            // parcel becomes "", so the non-null fields hold.
            override fun createFromParcel(parcel: Parcel): Banner = Banner(parcel.readString() ?: "", parcel.readString() ?: "")

            override fun newArray(size: Int): Array<Banner?> = arrayOfNulls(size)
        }
    }
}
