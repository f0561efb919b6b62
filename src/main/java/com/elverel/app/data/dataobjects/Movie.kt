/*
 * Movie holds one movie record that Gson fills from JSON, taking either the primary key or the
 * alternate key for several fields. It converts itself into the lighter MovieLite and MovieSummary
 * views and can be sent through an Android Parcel. The summary conversion builds staff and preview
 * lists from the flat strings stars, directors and trailer. writeToParcel and
 * Creator.createFromParcel must keep the same field order, because a Parcel is read back by
 * position, not by name.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.elverel.app.ui.elverel.fragments.RatingText
import com.google.gson.annotations.SerializedName

data class Movie (
    @SerializedName(value = "id", alternate = ["movie_group_id"]) var id: String? = null,
    @SerializedName(
        value = "title",
        alternate = ["movie_group_titles"]
    ) var title: Name = Name(),
    @SerializedName(
        value = "poster",
        alternate = ["movie_poster"]
    ) var poster: String? = null,
    var length: String? = null,
    var grade: String? = null,
    @SerializedName(
        "ez_score") var ezScore: Float = 0f,
    @SerializedName(
        "imdb_score") var imdbScore: Float = 0f,
    @SerializedName(
        "rt_score") var rtScore: Int = 0,
    @SerializedName(
        "rel_date") var releaseDate: Long = 0,
    var ranking: Int = 0,
    @SerializedName(
        "ranking_status") var rankingStatus: Int = 0,
    @SerializedName(
        value = "count",
        alternate = ["comment_count"]
    ) var count: String = "0",
    @SerializedName(value = "tag", alternate = ["tags"]) var tags: ArrayList<MovieTag> = arrayListOf(),
    var stars: String? = null,
    var directors: String? = null,
    var description: String? = null,
    var trailer: String = "",
    @SerializedName(
        "commented") var isComment: Boolean = false,
    @SerializedName(
        "article") var articles: ArrayList<Article> = arrayListOf()
) : Parcelable {


    private val moviePreviews: List<MovieSummary.MoviePreview>
        get() {
            // This getter builds a new list on every read, always with exactly one preview holding
            // the trailer link, even when trailer is the empty default.
            val movieTrailers = ArrayList<MovieSummary.MoviePreview>()
            val movieTrailer = MovieSummary.MoviePreview()
            movieTrailer.link = trailer
            movieTrailers.add(movieTrailer)
            return movieTrailers
        }

    // Staff type "2" marks a cast member, "1" a director.
    private val movieStaffs: List<MovieSummary.MovieStaff>
        get() {
            val movieStaffs = ArrayList<MovieSummary.MovieStaff>()
            if (stars != null) {
                // Each comma-separated name becomes its own cast entry after trimming, so "A, B"
                // yields two entries named "A" and "B".
                val list = stars!!.split(",")
                for (s in list) {
                    val movieStaff = MovieSummary.MovieStaff()
                    movieStaff.type = "2"
                    movieStaff.name = s.trim()
                    movieStaffs.add(movieStaff)
                }
            }
            if (directors != null) {
                // The directors string is added whole as a single entry, so "X, Y" becomes one
                // director named "X, Y".
                val movieStaff = MovieSummary.MovieStaff()
                movieStaff.type = "1"
                movieStaff.name = directors!!
                movieStaffs.add(movieStaff)
            }
            return movieStaffs
        }

    fun toMovieLite(): MovieLite {
        return MovieLite(id, title, poster, ezScore)
    }

    fun toMovieSummary(): MovieSummary {
        // length must hold a plain integer string: "120" gives 120, while a non-numeric value
        // makes toInt throw NumberFormatException, and null gives a null duration.
        val duration = if (length != null) length!!.toInt() else null
        val rating = RatingText.parseGrade(grade)
        // rtScore is shown as a percentage string, for example 85 becomes "85%".
        val rt_scoreStr = "$rtScore%"
        // These casts succeed because both getters build their result as an ArrayList.
        val movieStaffs = this.movieStaffs as ArrayList<MovieSummary.MovieStaff>
        val moviePreviews = this.moviePreviews as ArrayList<MovieSummary.MoviePreview>
        return MovieSummary(id, title, poster, duration, rating, imdbScore, rt_scoreStr, ezScore, releaseDate, count, movieStaffs, moviePreviews, description)
    }

    /**
     * Returning 0 means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        title.writeToParcel(parcel, flags)
        parcel.writeString(poster)
        parcel.writeString(length)
        parcel.writeString(grade)
        parcel.writeFloat(ezScore)
        parcel.writeFloat(imdbScore)
        parcel.writeInt(rtScore)
        parcel.writeLong(releaseDate)
        parcel.writeInt(ranking)
        parcel.writeInt(rankingStatus)
        parcel.writeString(count)
        // Each list is written as its size followed by its elements, so the reader knows how many
        // elements to consume before the next field.
        parcel.writeInt(tags.size)
        for (tag in tags) {
            tag.writeToParcel(parcel, flags)
        }
        parcel.writeString(stars)
        parcel.writeString(directors)
        parcel.writeString(description)
        parcel.writeString(trailer)
        // The Boolean is stored as an Int, and createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (isComment) 1 else 0)
        parcel.writeInt(articles.size)
        for (article in articles) {
            article.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<Movie> {
        override fun createFromParcel(parcel: Parcel): Movie {
            // Named arguments read the fields in exactly the order writeToParcel wrote them, so
            // reordering either side corrupts every later field. count and trailer are asserted
            // non-null because those fields are non-null.
            return Movie(
                id = parcel.readString(),
                title = Name.CREATOR.createFromParcel(parcel),
                poster = parcel.readString(),
                length = parcel.readString(),
                grade = parcel.readString(),
                ezScore = parcel.readFloat(),
                imdbScore = parcel.readFloat(),
                rtScore = parcel.readInt(),
                releaseDate = parcel.readLong(),
                ranking = parcel.readInt(),
                rankingStatus = parcel.readInt(),
                count = parcel.readString()!!,
                tags = parcel.readInt().let { size ->
                    ArrayList<MovieTag>(size).also { list ->
                        repeat(size) { list.add(MovieTag.CREATOR.createFromParcel(parcel)) }
                    }
                },
                stars = parcel.readString(),
                directors = parcel.readString(),
                description = parcel.readString(),
                trailer = parcel.readString()!!,
                isComment = parcel.readInt() != 0,
                articles = parcel.readInt().let { size ->
                    ArrayList<Article>(size).also { list ->
                        repeat(size) { list.add(Article.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<Movie?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Movie> = Creator()
    }
}
