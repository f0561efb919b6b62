/*
 * Holds a tag's id and name and can pass them through an Android Parcel.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable

data class MovieTag(
    var id: Int = -1,
    var name: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    /**
     * Writes the int first and then the string. createFromParcel reads them back in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.name)
    }

    class Creator : Parcelable.Creator<MovieTag> {
        /**
         * The !! holds because writeToParcel always writes the non-null name.
         */
        override fun createFromParcel(source: Parcel) = MovieTag(source.readInt(), source.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<MovieTag>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MovieTag> = Creator()
    }
}
