/*
 * Holds one movie's details as parsed from JSON by Gson, where the alternate keys let two
 * differently named payloads fill the same fields, and carries them between Android components as
 * a Parcelable. toMovieSummary reshapes the data into a MovieSummary, building a staff list from
 * the comma-separated stars and the directors string, and a preview list from the trailer.
 * writeToParcel and CREATOR.createFromParcel are a pair that must stay in lockstep: every field is
 * written and read back in the same order, so adding, removing or reordering a field means
 * changing both.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.elverel.app.ui.elverel.fragments.RatingText
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so keys missing from the JSON keep these values.
 */
data class MovieInfo(
        @SerializedName(value = "id", alternate = ["movie_group_id"])
        var movieGroupId: String? = null,
        @SerializedName(value = "title", alternate = ["movie_group_titles"])
        var title: Name = Name(),
        @SerializedName(value = "poster", alternate = ["movie_poster"])
        var poster: String? = null,
        var length: Int? = 0,
        var grade: String? = null,
        var description: String? = null,
        var trailer: String? = null,
        @SerializedName("article")
        var articles: List<Article> = ArrayList(),
        var stars: String? = null,
        var directors: String? = null,
        @SerializedName("tag")
        var tags: List<MovieTag> = ArrayList(),
        @SerializedName("ez_score")
        var ezScore: Float? = 0f,
        @SerializedName("imdb_score")
        var imdbScore: Float? = 0f,
        @SerializedName("rt_score")
        var rtScore: String? = "",
        @SerializedName("rel_date")
        var releaseDate: Long = 0,
        @SerializedName("ranking_status")
        var rankingStatus: Int? = 0
) : Parcelable {

    /**
     * Always returns exactly one preview whose link is the trailer, even when the trailer is null;
     * the preview is added inside also before the assignment finishes, which still works because
     * the list holds the same object that then receives its link.
     */
    private fun getMoviePreviews(): MutableList<MovieSummary.MoviePreview> {
        val moviePreviews = ArrayList<MovieSummary.MoviePreview>()
        var moviePreview = MovieSummary.MoviePreview()
        moviePreview.link = trailer.also {
            moviePreviews.add(moviePreview)
        }
        return moviePreviews
    }

    /**
     * For stars "A, B" and directors "C" the result is A and B as type "2", followed by C as type
     * "1"; directors is added whole, neither split nor trimmed, and a null stars or directors adds
     * nothing.
     */
    private fun getMovieStaffs(): MutableList<MovieSummary.MovieStaff> {
        // stars are comma-separated and stored with type "2", the director with type "1"
        var movieStaffs = stars?.split(",")?.map {
            MovieSummary.MovieStaff().apply {
                type = "2"
                name = it.trim()
            }
        }?.toMutableList() ?: ArrayList()
        directors?.also {
            movieStaffs.add(MovieSummary.MovieStaff().apply {
                type = "1"
                name = it
            })
        }
        return movieStaffs
    }

    /**
     * The ArrayList casts hold because both helpers build ArrayList instances. A percent sign is
     * appended to rtScore, so "85" becomes "85%"; a null or empty rtScore stays null.
     */
    fun toMovieSummary(): MovieSummary = MovieSummary(
            id = movieGroupId,
            title = title,
            posterUrl = poster,
            length = length,
            grade = RatingText.gradeToRating(grade),
            imdbScore = imdbScore,
            rtScore = rtScore?.takeIf { it.isNotEmpty() }?.plus("%"),
            ezScore = ezScore,
            releaseDate = releaseDate,
            movieStaffs = getMovieStaffs() as ArrayList<MovieSummary.MovieStaff>,
            moviePreviews = getMoviePreviews() as ArrayList<MovieSummary.MoviePreview>,
            description = description
    )

    /**
     * Nullable numbers are written as a flag, 0 for null or 1 followed by the value, so a length
     * of 120 writes 1 then 120 while a null length writes only 0; strings are written directly
     * because writeString accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(movieGroupId)
        // Name writes itself inline, so the reader must consume it with Name.CREATOR at this same
        // position.
        title.writeToParcel(parcel, flags)
        parcel.writeString(poster)
        if (length == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(length!!)
        }
        parcel.writeString(grade)
        parcel.writeString(description)
        parcel.writeString(trailer)
        // Each list is written as a count followed by its elements, and the reader uses that count
        // to know how many entries to rebuild.
        parcel.writeInt(articles.size)
        for (article in articles) {
            article.writeToParcel(parcel, flags)
        }
        parcel.writeString(stars)
        parcel.writeString(directors)
        parcel.writeInt(tags.size)
        for (tag in tags) {
            tag.writeToParcel(parcel, flags)
        }
        if (ezScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(ezScore!!)
        }
        if (imdbScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(imdbScore!!)
        }
        parcel.writeString(rtScore)
        parcel.writeLong(releaseDate)
        if (rankingStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rankingStatus!!)
        }
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MovieInfo> = object : Parcelable.Creator<MovieInfo> {
            override fun createFromParcel(parcel: Parcel): MovieInfo {
                val movieGroupId = parcel.readString()
                val title = Name.CREATOR.createFromParcel(parcel)
                val poster = parcel.readString()
                // The flag is read first, and the value is read only when the flag is 1, mirroring
                // writeToParcel.
                val length = if (parcel.readInt() == 0) null else parcel.readInt()
                val grade = parcel.readString()
                val description = parcel.readString()
                val trailer = parcel.readString()
                val articleCount = parcel.readInt()
                val articles = ArrayList<Article>(articleCount)
                for (i in 0 until articleCount)
                    articles.add(Article.CREATOR.createFromParcel(parcel))
                val stars = parcel.readString()
                val directors = parcel.readString()
                val tagCount = parcel.readInt()
                val tags = ArrayList<MovieTag>(tagCount)
                for (i in 0 until tagCount)
                    tags.add(MovieTag.CREATOR.createFromParcel(parcel))
                val ezScore = if (parcel.readInt() == 0) null else parcel.readFloat()
                val imdbScore = if (parcel.readInt() == 0) null else parcel.readFloat()
                val rtScore = parcel.readString()
                val releaseDate = parcel.readLong()
                val rankingStatus = if (parcel.readInt() == 0) null else parcel.readInt()
                // The arguments are positional, so their order must follow the constructor's
                // parameter order exactly.
                return MovieInfo(movieGroupId, title, poster, length, grade, description, trailer, articles,
                        stars, directors, tags, ezScore, imdbScore, rtScore, releaseDate, rankingStatus)
            }

            override fun newArray(size: Int) = arrayOfNulls<MovieInfo>(size)
        }
    }

}
