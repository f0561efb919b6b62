/*
 * Holds one movie record that Gson fills from JSON, accepting either the snake_case or the
 * camelCase key for id and both titles. The record can be sent between Android components as a
 * Parcelable and turned into the app's Movie model. writeToParcel and Creator.createFromParcel
 * must handle the same fields in the same order, because a Parcel keeps no field names. toMovie
 * turns the text scores and the date into typed values.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import util.DateFormatter
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and JSON keys
 * that are missing keep these defaults.
 */
data class MoreMovie(
    @SerializedName(value = "mg_id", alternate = ["mgId"])
    var id: String = "",
    @SerializedName(value = "mg_title", alternate = ["mgTitle"])
    var twTitle: String = "",
    @SerializedName(value = "mg_etitle", alternate = ["mgETitle"])
    var enTitle: String = "",
    @SerializedName("length")
    var length: String? = null,
    @SerializedName("grade")
    var grade: String? = null,
    @SerializedName("imdb_score")
    var imdbScore: String? = "0.0",
    @SerializedName("release_date")
    var releaseDate: String = "",
    @SerializedName("stars")
    var stars: String? = null,
    @SerializedName("directors")
    var directors: String? = null,
    @SerializedName("desc")
    var description: String? = null,
    @SerializedName("video_id")
    var trailerId: String = "",
    var poster: String? = null,
    @SerializedName("score")
    var score: Float = 0f,
    @SerializedName("rtscore")
    var rtScore: String = "0%",
    @SerializedName("comment")
    var articles: ArrayList<Article>? = arrayListOf(),
    @SerializedName("count")
    var commentCount: String = "0",
    @SerializedName("day_rank")
    var todayRank: Int = 0,
    @SerializedName("last_day_rank")
    var yesterdayRank: Int = 0
) : Parcelable {

    class Creator : Parcelable.Creator<MoreMovie> {
        override fun createFromParcel(source: Parcel): MoreMovie {
            // The arguments are positional and follow the write order in writeToParcel; the !!
            // reads rely on those fields always being written non-null, and one read out of order
            // shifts every later field.
            return MoreMovie(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()!!,
                source.readString(),
                source.readFloat(),
                source.readString()!!,
                // A presence flag, then the item count, then each article
                if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    // The written size is used as the initial capacity, so the list does not have
                    // to grow while articles are added.
                    val list = ArrayList<Article>(size)
                    // Article's own CREATOR reads each item, so its layout must match
                    // Article.writeToParcel.
                    repeat(size) { list.add(Article.CREATOR.createFromParcel(source)) }
                    list
                },
                source.readString()!!,
                source.readInt(),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<MoreMovie?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoreMovie> = Creator()
    }

    /**
     * Returns 0 because the record carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(twTitle)
        writeString(enTitle)
        writeString(length)
        writeString(grade)
        writeString(imdbScore)
        writeString(releaseDate)
        writeString(stars)
        writeString(directors)
        writeString(description)
        writeString(trailerId)
        writeString(poster)
        writeFloat(score)
        writeString(rtScore)
        // Copying the property to a local value lets the null check smart-cast it, since a var
        // could change between the check and its use.
        val list = articles
        if (list == null) {
            // A flag of 0 brings back null, while an empty list writes 1 then 0 and comes back
            // empty, so the two cases stay distinct.
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(list.size)
            for (article in list) {
                article.writeToParcel(this, flags)
            }
        }
        writeString(commentCount)
        writeInt(todayRank)
        writeInt(yesterdayRank)
    }

    // IMDb score as a number; 0 when missing or not parseable
    private val adjustImdbScore: Float
        get() = try {
            imdbScore?.toFloat() ?: 0f
        } catch (e: Exception) {
            0f
        }

    /**
     * For example, an rtScore of "85%" becomes 85, the release date is parsed with the yyyy-MM-dd
     * pattern, and null articles become an empty list.
     */
    fun toMovie() = Movie(
        id,
        Name(twTitle, enTitle),
        poster,
        length,
        grade,
        score,
        adjustImdbScore,
        rtScore.replace("%", "").toInt(),
        DateFormatter.parseDate("yyyy-MM-dd", releaseDate),
        count = commentCount,
        stars = stars,
        directors = directors,
        description = description,
        trailer = trailerId,
        articles = articles ?: arrayListOf()
    )
}
