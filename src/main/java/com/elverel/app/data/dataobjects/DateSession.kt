package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName as b_2

/**
 * Unlike DateMovie, this is not Parcelable. Sessions come only from the "sdata" key.
 */
data class DateSession(
    var date: Long = 0,
    @b_2("sdata") var sessions: MutableList<SessionInfo> = mutableListOf())
