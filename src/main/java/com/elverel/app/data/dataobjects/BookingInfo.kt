/*
 * Maps a booking-info JSON object onto Kotlin properties through Gson, turning snake_case keys
 * into camelCase fields.
 */
package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName

/**
 * Any key absent from the JSON leaves its field at the null default, so callers must null-check
 * every property.
 */
data class BookingInfo(
    @SerializedName("movie_id")
    var movieId: String? = null,

    @SerializedName("movie_title")
    var movieTitle: Name? = null,

    @SerializedName("cinema_id")
    var cinemaId: String? = null,

    @SerializedName("cinema_name")
    var cinemaName: Name? = null,

    @SerializedName("movie_version")
    var movieVersion: String? = null
)
