/*
 * Wraps a seat state string and classifies it by exact, case-sensitive comparison with four
 * constants, so a null or unmatched state makes every check false.
 */
package com.elverel.app.data.dataobjects

data class SeatTable(var seat: String? = null, var tag: String? = null) {
    fun isSoldOutSeat(): Boolean = seat == TYPE_APPOINTMENT
    fun isSelectableSeat(): Boolean = seat == TYPE_EMPTY
    fun isIgnoreSeat(): Boolean = seat == TYPE_TRANSPARENT
    fun isSelectedSeat(): Boolean = seat == TYPE_SELECTED

    companion object {
        const val TYPE_TRANSPARENT = "TRANSPARENT"
        const val TYPE_EMPTY = "empty"
        const val TYPE_APPOINTMENT = "appointment"
        const val TYPE_SELECTED = "selected"
    }
}
