/*
 * Holds one recommended movie parsed by Gson; RTScore reads either the ETScore or RTScore JSON
 * key.
 */
package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName

data class RecommendMovie (
    @SerializedName("movie_id") var movieId: String = "",
    var comment: String = "",
    var poster : String? = "",
    var score : Float? = 0f,
    var imdbScore : Float? = 0f,
    @SerializedName(value = "ETScore", alternate = ["RTScore"]) var RTScore: Int? = 0
)
