/*
 * Holds one movie search hit as Gson reads it from JSON and turns it into a MovieSummary. Several
 * JSON keys are mapped to differently named fields.
 */
package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName

data class MovieSearchResult(
    var id: String? = "",
    var title: String? = "",
    @field:SerializedName("title2") var enTitle: String? = "",
    @field:SerializedName("poster_elverel") var poster: String? = "",
    @field:SerializedName("large_poster") var poster2: String? = "",
    var score: Float? = 0f,
    @field:SerializedName("imdb_score") var imdbScore: Float? = 0f,
    @field:SerializedName("rt_score") var rtScore: Int? = 0
) {
    /**
     * Passes title and enTitle to Name by position, so they become zhTW and enUS. A non-null
     * rtScore becomes a percent string, for example 87 becomes "87%". A null rtScore stays null.
     */
    fun toMovieSummary(): MovieSummary {
        return MovieSummary(
            id = id,
            title = Name(title, enTitle),
            posterUrl = if (poster2.isNullOrEmpty()) poster else poster2,
            ezScore = score,
            imdbScore = imdbScore,
            rtScore = rtScore?.let { "$it%" }
        )
    }
}
