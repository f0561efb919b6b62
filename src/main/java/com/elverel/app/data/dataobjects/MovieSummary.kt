/*
 * Holds a movie record that Gson fills from JSON keys given by the SerializedName annotations, and
 * lets that record travel through an Android Parcel. It also converts itself into the Movie and
 * MovieInfo models. writeToParcel and Creator.createFromParcel share one field order, and each
 * must follow it exactly. Nullable numbers and the title are preceded by an int flag, 0 for null
 * and 1 for present. The two nested lists are written as a count followed by each element's own
 * fields.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.elverel.app.ui.elverel.fragments.RatingText
import com.google.gson.annotations.SerializedName

data class MovieSummary(
        @SerializedName("movie_id")
        var id : String?            = null,
        @SerializedName("movie_title")
        var title: Name?            = Name(),
        @SerializedName("poster_url")
        var posterUrl: String?      = null,
        @SerializedName("movie_length")
        var length: Int?            = null,

        var grade : Int?            = null,
        @SerializedName("imdb_score")
        var imdbScore : Float?      = 0f,
        @SerializedName("rt_score")
        var rtScore : String?       = "0%",
        @SerializedName("ez_score")
        var ezScore : Float?        = 0f,
        @SerializedName("release_date")
        var releaseDate : Long      = 0,

        @SerializedName("comment_count")
        var count : String          = "0",

        @SerializedName("movie_staff")
        var movieStaffs: ArrayList<MovieStaff> = ArrayList(),
        @SerializedName("movie_preview")
        var moviePreviews: ArrayList<MoviePreview> = ArrayList(),
        @SerializedName("movie_description")
        var description: String?    = null
) : Parcelable {

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<MovieSummary> = Creator()
    }

    data class MovieStaff(
            @SerializedName("staff_type")
            var type: String?           = null,
            @SerializedName("staff_id")
            var id: String?             = null,
            @SerializedName("staff_name")
            var name: String?           = null
    ) : Parcelable {

        companion object {
            @JvmField val CREATOR : Parcelable.Creator<MovieStaff> = Creator()
        }

        override fun describeContents() = 0

        /**
         * Writes the three strings in the same order that Creator.createFromParcel reads them, and
         * writeString accepts nulls.
         */
        override fun writeToParcel(parcel: Parcel, flags : Int) = with(parcel) {
            writeString(type)
            writeString(id)
            writeString(name)
        }

        class Creator : Parcelable.Creator<MovieStaff> {

            /**
             * Reads the strings back in write order; swapping two lines on either side would put
             * values into the wrong fields without any error.
             */
            override fun createFromParcel(parcel : Parcel) = MovieStaff(
                    type    = parcel.readString(),
                    id      = parcel.readString(),
                    name    = parcel.readString()
            )

            override fun newArray(size : Int) = arrayOfNulls<MovieStaff>(size)
        }
    }

    data class MoviePreview(
            @SerializedName("preview_type")
            var Type: String?   = null,
            @SerializedName("preview_id")
            var id: String?     = null,
            @SerializedName("preview_link")
            var link: String?   = null
    ) : Parcelable {

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<MoviePreview> = Creator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(Type)
            writeString(id)
            writeString(link)
        }

        class Creator : Parcelable.Creator<MoviePreview> {

            override fun createFromParcel(parcel : Parcel) = MoviePreview(
                    Type    = parcel.readString(),
                    id      = parcel.readString(),
                    link    = parcel.readString()
            )

            override fun newArray(size : Int) = arrayOfNulls<MoviePreview>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel : Parcel, flags : Int) = with(parcel){
        writeString(id)
        // The flag tells the reader whether a Name payload follows; the Name itself is written by
        // its own writeToParcel and read back by Name.CREATOR.
        if (title == null) writeInt(0) else {writeInt(1); title!!.writeToParcel(this, flags)}
        writeString(posterUrl)
        if (length == null) writeInt(0) else {writeInt(1); writeInt(length!!)}
        if (grade == null) writeInt(0) else {writeInt(1); writeInt(grade!!)}
        if (imdbScore == null) writeInt(0) else {writeInt(1); writeFloat(imdbScore!!)}
        writeString(rtScore)
        if (ezScore == null) writeInt(0) else {writeInt(1); writeFloat(ezScore!!)}
        // releaseDate and count are non-null types, so they are written without a presence flag.
        writeLong(releaseDate)
        writeString(count)
        // The size prefix tells Creator how many elements to read back; each element writes its
        // three strings directly after it, with no separator.
        writeInt(movieStaffs.size); movieStaffs.forEach {m -> m.writeToParcel(this, flags)}
        writeInt(moviePreviews.size); moviePreviews.forEach {p -> p.writeToParcel(this, flags)}
        writeString(description)
    }

    private fun getStarsString(): String {
        var stars = ""
        // Staff with type "1" count as directors elsewhere, so every other entry, including one
        // with a null type, is listed as an actor. For example, A(type "2"), B(type "1") and
        // C(null) give "A, C".
        val actors = movieStaffs.filter{it.type != "1"}
        actors.forEachIndexed { index, it ->
            stars += it.name
            // The comma goes between names only, so no separator follows the last actor.
            if (index != actors.size - 1) stars += ", "
        }

        return stars
    }

    private fun getTrailerUrl(): String {
        // Only the first preview is used as the trailer; an empty list or a null link both yield
        // "".
        return if (moviePreviews.isNotEmpty()) moviePreviews[0].link.orEmpty() else ""
    }

    /**
     * rtScore is parsed by removing "%", converting to Float and truncating, so "87.5%" gives 87
     * and null gives 0. Text that still isn't a number after the "%" is removed makes toFloat
     * throw NumberFormatException. The director is the first staff entry with type "1", and length
     * is passed as text.
     */
    fun toMovie() = Movie(
            id              = id,
            title           = title ?: Name(),
            poster          = posterUrl,
            length          = length?.toString(),
            grade           = RatingText.toText(grade),
            ezScore         = ezScore ?: 0f,
            imdbScore       = imdbScore ?: 0f,
            rtScore         = rtScore?.replace("%", "")?.toFloat()?.toInt() ?: 0,
            releaseDate     = releaseDate,
            count           = count,
            stars           = getStarsString(),
            directors       = movieStaffs.find{it.type == "1"}?.name.orEmpty(),
            description     = description,
            trailer         = getTrailerUrl()
    )

    /**
     * Unlike toMovie, this keeps rtScore as a string with "%" stripped ("87%" gives "87"). length
     * stays an Int, and id becomes movieGroupId.
     */
    fun toMovieInfo() = MovieInfo(
            movieGroupId    = id,
            title           = title ?: Name(),
            poster          = posterUrl,
            length          = length,
            grade           = RatingText.toText(grade),
            description     = description,
            trailer         = getTrailerUrl(),
            stars           = getStarsString(),
            directors       = movieStaffs.find{it.type == "1"}?.name.orEmpty(),
            ezScore         = ezScore ?: 0f,
            imdbScore       = imdbScore ?: 0f,
            rtScore         = rtScore?.replace("%", "") ?: "0",
            releaseDate     = releaseDate
    )

    class Creator : Parcelable.Creator<MovieSummary> {

        override fun createFromParcel(parcel : Parcel) : MovieSummary {
            // Named arguments are evaluated in the order they are written, so the reads here
            // follow the write sequence of writeToParcel. count uses !! because the writer always
            // stores a non-null value.
            return MovieSummary(
                    id              = parcel.readString(),
                    title           = if (parcel.readInt() == 0) null else Name.CREATOR.createFromParcel(parcel),
                    posterUrl       = parcel.readString(),
                    length          = if (parcel.readInt() == 0) null else parcel.readInt(),
                    grade           = if (parcel.readInt() == 0) null else parcel.readInt(),
                    imdbScore       = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    rtScore         = parcel.readString(),
                    ezScore         = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    releaseDate     = parcel.readLong(),
                    count           = parcel.readString()!!,
                    movieStaffs     = ArrayList<MovieStaff>().apply {repeat(parcel.readInt()) {
                        // repeat runs once per element, using the count written before the list,
                        // and each pass consumes one MovieStaff's three strings.
                        add(MovieStaff.CREATOR.createFromParcel(parcel))}},
                    moviePreviews   = ArrayList<MoviePreview>().apply {repeat(parcel.readInt()) {
                        add(MoviePreview.CREATOR.createFromParcel(parcel))}},
                    description     = parcel.readString()
            )
        }

        // Allocates a nulls-filled array of the requested size, which Parcel uses when it rebuilds
        // arrays of this type.
        override fun newArray(size : Int) = arrayOfNulls<MovieSummary>(size)
    }
}
