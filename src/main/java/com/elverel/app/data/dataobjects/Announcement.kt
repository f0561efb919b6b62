/*
 * Lets an announcement travel in an Intent or Bundle as a Parcelable that carries no data.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable

/** An announcement of the home page; it holds no fields yet, so it parcels as nothing. */
class Announcement : Parcelable {
    /**
     * Zero: nothing here is a file descriptor.
     */
    override fun describeContents(): Int = 0

    // Nothing is written, and CREATOR reads nothing back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Announcement> = object : Parcelable.Creator<Announcement> {
            // A fresh, empty instance; because nothing is read, the parcel's position stays where
            // writeToParcel left it.
            override fun createFromParcel(parcel: Parcel): Announcement = Announcement()

            override fun newArray(size: Int): Array<Announcement?> = arrayOfNulls(size)
        }
    }
}
