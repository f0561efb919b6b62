package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName as b_2

data class MovieSearchResult(
    var id: String? = "",
    var title: String? = "",
    @field:b_2("title2") var enTitle: String? = "",
    @field:b_2("poster_elverel") var poster: String? = "",
    @field:b_2("large_poster") var poster2: String? = "",
    var score: Float? = 0f,
    @field:b_2("imdb_score") var imdbScore: Float? = 0f,
    @field:b_2("rt_score") var rtScore: Int? = 0
) {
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
