package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field has a default, so it can be built with no arguments.
 */
data class MGMInfo(
    @b_2("mgm_code") var mgmCode: String = ""
    , var text: String = ""
    , var link: String = ""
    , @b_2("registered") var registeredCount: Int = 0
    , @b_2("purchased") var purchasedCount: Int = 0
)
