/*
 * Maps a watched-movie entry from JSON, renaming the mg-prefixed keys; poster and isComment keep
 * their own names.
 */
package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName

data class WatchedMovie(
    @SerializedName("mgId")
    var id: String = "",
    @SerializedName("mgTitle")
    var title: String = "",
    @SerializedName("mgETitle")
    var enTitle: String = "",
    var poster: String? = null,
    var isComment: Boolean = false
)
