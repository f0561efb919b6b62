/*
 * Pairs an integer id with display text and parcels them as an int followed by a string, which are
 * read back in that same order.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable

data class ProfileOption(var id: Int = 0, var text: String = "") : Parcelable
{
    companion object
    {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileOption>
        {
            override fun newArray(size: Int): Array<ProfileOption?> = arrayOfNulls(size)

            // text is non-null, so the string that is read is asserted with !!, which throws if
            // the parcel holds null at that position.
            override fun createFromParcel(parcel: Parcel): ProfileOption =
                    ProfileOption(parcel.readInt(), parcel.readString()!!)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeInt(this.id)
        parcel.writeString(this.text)
    }
}
