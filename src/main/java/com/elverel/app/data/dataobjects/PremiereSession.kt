/*
 * Carries one premiere session parsed by Gson, with snake_case JSON keys mapped through
 * SerializedName, and passes it through a Parcel. writeToParcel and createFromParcel must handle
 * the fields in the same order, and isStartApply checks the current time against openDate and
 * closeDate.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PremiereSession(
        var id: String? = null,
        var type: Int? = null,
        var location: String? = null,
        @SerializedName("open_date")
        var openDate: Long = 0,
        @SerializedName("close_date")
        var closeDate: Long = 0,
        @SerializedName("join_count")
        var joinCount: Int = 0,
        var city: String? = null,

        @SerializedName("premiere_date")
        var premiereDate: Long = 0,

        @SerializedName("filing_final_date")
        var filingFinalDate: Long = 0,

        @SerializedName("location_desc")
        var locationDesc: String? = null,

        var remark: String? = null,

        var notice: String? = null
) : Parcelable
{
    companion object
    {
        const val TYPE_EXCHANGE_TICKET = 1
        const val TYPE_OTHER_PREMIERE = 2
        const val TYPE_GARAGE_PLAY_PREMIERE = 3

        // JvmField makes CREATOR a static field, which is where Android looks for it when
        // unparceling.
        @JvmField
        val CREATOR = object : Parcelable.Creator<PremiereSession>
        {
            override fun newArray(size: Int): Array<PremiereSession?> = arrayOfNulls(size)

            // Reads fields in writeToParcel's order; a 0 flag gives a null type without reading
            // another int, and any other flag means the next int is the type.
            override fun createFromParcel(parcel: Parcel): PremiereSession =
                    PremiereSession(parcel.readString(), parcel.readInt().let { value ->
                        if (value == 0) null else parcel.readInt()
                    }, parcel.readString(), parcel.readLong(), parcel.readLong(),
                            parcel.readInt(), parcel.readString(), parcel.readLong(),
                            parcel.readLong(), parcel.readString(), parcel.readString(),
                            parcel.readString())
        }
    }

    val isStartApply: Boolean
    get()
    {
        val now = System.currentTimeMillis()
        // The +1 makes openDate exclusive: with openDate 1000 and closeDate 2000, now 1000 gives
        // false, 1001 gives true and 2000 gives false again.
        val open = this.openDate + 1

        return now < this.closeDate && open <= now
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(this.id)

        // A set type writes the flag 1 inside let and then its value; a null type writes only 0,
        // so the reader sees one int or two.
        parcel.writeInt(this.type?.let { value ->
            parcel.writeInt(1)

            value
        } ?: 0)

        parcel.writeString(this.location)
        parcel.writeLong(this.openDate)
        parcel.writeLong(this.closeDate)
        parcel.writeInt(this.joinCount)
        parcel.writeString(this.city)
        parcel.writeLong(this.premiereDate)
        parcel.writeLong(this.filingFinalDate)
        parcel.writeString(this.locationDesc)
        parcel.writeString(this.remark)
        parcel.writeString(this.notice)
    }
}
