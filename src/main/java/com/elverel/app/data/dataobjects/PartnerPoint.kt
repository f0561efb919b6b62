package com.elverel.app.data.dataobjects

/** A partner account (FunNow, FamilyMart) bound to the member, and its points there. */
data class PartnerPoint(
    var bound: Boolean = false,
    var account: String = "",
    var point: Int = 0
)
