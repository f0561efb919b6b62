/*
 * Holds a title in two locales. Gson fills it from the zh_tw and en_us JSON keys, and it can be
 * written to an Android Parcel.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Name(
    @field:SerializedName("zh_tw") var zhTW: String? = "",
    @field:SerializedName("en_us") var enUS: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes zhTW before enUS. createFromParcel reads the two strings in this order, so they
        // must stay matched.
        dest.writeString(zhTW)
        dest.writeString(enUS)
    }

    class Creator : Parcelable.Creator<Name> {
        /**
         * A null value that was written comes back as null, so both fields keep their nullability
         * through the Parcel.
         */
        override fun createFromParcel(source: Parcel) = Name(source.readString(), source.readString())
        override fun newArray(size: Int) = arrayOfNulls<Name>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Name> = Creator()
    }
}
