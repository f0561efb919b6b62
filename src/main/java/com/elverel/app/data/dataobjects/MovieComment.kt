package com.elverel.app.data.dataobjects

/**
 * Every field has a default, so this can be built with no arguments.
 */
data class MovieComment(
    @if_.b_2("mgId")var id:String? = "",
    @if_.b_2("mgTitle")var title: String? = "",
    @if_.b_2("mgETitle")var enTitle: String? = "",
    var poster:String? = "",
    var score: Float? = 0f,
    var imdbScore: Float? = 0f,
    @if_.b_2(value = "ETScore", alternate = ["RTScore"])
    var RTScore: Int? = 0,
)
