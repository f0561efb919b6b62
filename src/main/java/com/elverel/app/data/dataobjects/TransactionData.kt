package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName as b_2

data class TransactionData(
    var version: Int = 0,
    @b_2("booking_info")
    var bookingInfo: BookingInfo? = null,
    @b_2("transaction_id")
    var transactionId: String? = null,
    @b_2("cinema_trans_id")
    var cinemaTransId: String? = null,
    @b_2("sales_system")
    var salesSystem: String? = null,
    @b_2("seat_data")
    var seatData: SeatData? = null,
    @b_2("seat_table")
    var seatTable: MutableList<MutableList<SeatTable>> = mutableListOf()
) {
    /**
     * Exact string match on salesSystem; a null or differently formatted code returns false.
     */
    fun isCenturyAsiaCinema(): Boolean {
        return salesSystem == "10"
    }
}
