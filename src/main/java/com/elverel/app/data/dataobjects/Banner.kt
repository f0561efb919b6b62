package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable

/** A banner of the home page or the member center; it holds no fields yet, so it parcels as nothing. */
class Banner : Parcelable {
    override fun describeContents(): Int = 0

    // Nothing is written, and CREATOR reads nothing back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Banner> = object : Parcelable.Creator<Banner> {
            override fun createFromParcel(parcel: Parcel): Banner = Banner()

            override fun newArray(size: Int): Array<Banner?> = arrayOfNulls(size)
        }
    }
}
