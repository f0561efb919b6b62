/*
 * Holds the identifiers for a single booking as mutable nullable strings, each defaulting to empty
 * rather than null.
 */
package com.elverel.app.data.dataobjects

data class BookingData(
    var sessionId: String? = "",
    var transactionId: String? = "",
    var seatIndexList: String? = "",
    var cinemaId: String? = "",
    var movieId: String? = "",
    var cinemaTransactionId: String? = "",
    var hallId: String? = "",
    var areaNum: String? = "",
    var areaCategoryCode: String? = ""
)
