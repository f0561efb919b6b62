/*
 * Carries a booking transaction's identifiers, booking and seat details and a nested seat table,
 * mapped from snake_case JSON keys by Gson.
 */
package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName

data class TransactionData(
    var version: Int = 0,
    @SerializedName("booking_info")
    var bookingInfo: BookingInfo? = null,
    @SerializedName("transaction_id")
    var transactionId: String? = null,
    @SerializedName("cinema_trans_id")
    var cinemaTransId: String? = null,
    @SerializedName("sales_system")
    var salesSystem: String? = null,
    @SerializedName("seat_data")
    var seatData: SeatData? = null,
    @SerializedName("seat_table")
    var seatTable: MutableList<MutableList<SeatTable>> = mutableListOf()
) {
    /**
     * True only on an exact match with "10"; a null salesSystem yields false.
     */
    fun isCenturyAsiaCinema(): Boolean {
        return salesSystem == "10"
    }
}
