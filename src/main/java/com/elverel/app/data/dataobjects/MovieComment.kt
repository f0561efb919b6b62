/*
 * Gson maps JSON keys such as mgId and mgETitle onto a movie's id, titles, poster and scores; any
 * missing key keeps its empty or zero default.
 */
package com.elverel.app.data.dataobjects

/**
 * RTScore is read from the "ETScore" key, or from "RTScore" as an alternate name.
 */
data class MovieComment(
    @com.google.gson.annotations.SerializedName("mgId")var id:String? = "",
    @com.google.gson.annotations.SerializedName("mgTitle")var title: String? = "",
    @com.google.gson.annotations.SerializedName("mgETitle")var enTitle: String? = "",
    var poster:String? = "",
    var score: Float? = 0f,
    var imdbScore: Float? = 0f,
    @com.google.gson.annotations.SerializedName(value = "ETScore", alternate = ["RTScore"])
    var RTScore: Int? = 0,
)
