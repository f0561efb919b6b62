/*
 * Groups session info under one date, parsed by Gson from "sdata".
 */
package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName

data class DateSession(
    var date: Long = 0,
    @SerializedName("sdata") var sessions: MutableList<SessionInfo> = mutableListOf())
