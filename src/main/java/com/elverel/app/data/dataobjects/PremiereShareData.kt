/*
 * Pairs a movie id with a session id and parcels both as nullable strings; createFromParcel must
 * read them in the order writeToParcel writes them, movieId first.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable

data class PremiereShareData(var movieId: String? = null, var sessionId: String? = null) : Parcelable
{
    companion object
    {
        // Android needs CREATOR as a static field to rebuild the object.
        @JvmField
        val CREATOR = object : Parcelable.Creator<PremiereShareData>
        {
            override fun newArray(size: Int): Array<PremiereShareData?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): PremiereShareData =
                    PremiereShareData(parcel.readString(), parcel.readString())
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(this.movieId)
        parcel.writeString(this.sessionId)
    }
}
