/*
 * Lets an article travel in an Intent or Bundle as a Parcelable that carries no data.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable

/** An article listed with a movie or on the home page; it holds no fields yet, so it parcels as nothing. */
class Article : Parcelable {
    /**
     * Zero: nothing here is a file descriptor.
     */
    override fun describeContents(): Int = 0

    // Nothing is written, and CREATOR reads nothing back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Article> = object : Parcelable.Creator<Article> {
            // A fresh, empty instance; because nothing is read, the parcel's position stays where
            // writeToParcel left it.
            override fun createFromParcel(parcel: Parcel): Article = Article()

            override fun newArray(size: Int): Array<Article?> = arrayOfNulls(size)
        }
    }
}
