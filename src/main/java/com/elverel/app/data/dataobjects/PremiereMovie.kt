/*
 * Describes a premiere movie that Gson maps from JSON, including a nested MovieInfo and a list of
 * PremiereSession entries, and writes it to a parcel field by field. Nullable longs and the
 * session list add marker ints to the parcel. CREATOR must read back exactly the sequence of ints,
 * longs and strings that writeToParcel writes.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PremiereMovie(
    @SerializedName("movie_id")
    var movieId: String? = null,
    @SerializedName("movie_info")
    var movieInfo: MovieInfo = MovieInfo(),
    @SerializedName("is_join")
    var isJoin: Boolean = false,
    @SerializedName("start_date")
    var startDate: Long? = 0L,
    @SerializedName("end_date")
    var endDate: Long? = 0L,
    var language: String? = null,
    var producer: String? = null,
    @SerializedName("premiere_session")
    var sessions: List<PremiereSession> = ArrayList()
):Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(movieId)
        movieInfo.writeToParcel(this, flags)
        writeInt(if (isJoin) 1 else 0)
        // Each nullable Long gets a presence flag: null writes only 0, otherwise 1 then the value.
        // For example, a null startDate and an endDate of 5 write 0, 1, 5.
        when (startDate) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeLong(startDate!!)
            }
        }
        when (endDate) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeLong(endDate!!)
            }
        }
        writeString(language)
        writeString(producer)
        // The size prefix tells the reader how many sessions follow, and an empty list writes just
        // 0.
        writeInt(sessions.size)
        sessions.forEach { it.writeToParcel(this, flags) }
        Unit
    }

    companion object CREATOR : Parcelable.Creator<PremiereMovie> {
        override fun createFromParcel(source: Parcel) = with(source) {
            // MutableList(n) calls the session CREATOR n times in order, reading each session that
            // was written after the count.
            PremiereMovie(
                movieId = readString(),
                movieInfo = MovieInfo.CREATOR.createFromParcel(source),
                isJoin = readInt() != 0,
                startDate = if (readInt() == 0) null else readLong(),
                endDate = if (readInt() == 0) null else readLong(),
                language = readString(),
                producer = readString(),
                sessions = MutableList(readInt()) { PremiereSession.CREATOR.createFromParcel(source) }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PremiereMovie>(size)
    }
}
