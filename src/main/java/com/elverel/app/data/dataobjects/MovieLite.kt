/*
 * Carries a short movie record parsed from JSON by Gson, accepting either of two key names for
 * most fields, and passes it between Android components as a Parcelable whose write and read
 * orders must match field for field.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MovieLite(
        @SerializedName(value = "id", alternate = ["movie_id"])
        var id: String? = null,
        @SerializedName(value = "title", alternate = ["movie_title"])
        var title: Name = Name(),
        @SerializedName(value = "poster", alternate = ["poster_url"])
        var poster: String? = null,
        @SerializedName("ez_score")
        var ezScore: Float = 0f
) : Parcelable {
    /**
     * ezScore is a non-null Float, so unlike the scores in MovieInfo it is written without a
     * presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        title.writeToParcel(parcel, flags)
        parcel.writeString(poster)
        parcel.writeFloat(ezScore)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MovieLite> = object : Parcelable.Creator<MovieLite> {
            // Reads the fields in the same order writeToParcel wrote them: id, title, poster,
            // ezScore.
            override fun createFromParcel(parcel: Parcel) = MovieLite(
                    id = parcel.readString(),
                    title = Name.CREATOR.createFromParcel(parcel),
                    poster = parcel.readString(),
                    ezScore = parcel.readFloat()
            )

            override fun newArray(size: Int) = arrayOfNulls<MovieLite>(size)
        }
    }

}
