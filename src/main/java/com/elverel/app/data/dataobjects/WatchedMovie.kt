package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only poster is nullable; id and titles default to empty strings.
 */
data class WatchedMovie(
    @b_2("mgId")
    var id: String = "",
    @b_2("mgTitle")
    var title: String = "",
    @b_2("mgETitle")
    var enTitle: String = "",
    var poster: String? = null,
    var isComment: Boolean = false
)
