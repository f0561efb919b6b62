/*
 * Gson-mapped record of a code, text, link, and registered and purchased counts.
 */
package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Gson can construct it, and missing JSON keys keep these values.
 */
data class MGMInfo(
    @SerializedName("mgm_code") var mgmCode: String = ""
    , var text: String = ""
    , var link: String = ""
    , @SerializedName("registered") var registeredCount: Int = 0
    , @SerializedName("purchased") var purchasedCount: Int = 0
)
