/*
 * Groups a transaction id with selected-seat and event text, all defaulting to empty.
 */
package com.elverel.app.data.dataobjects

data class TransactionInfo(
    var transactionId: String = "",
    var selectedSeats: String = "",
    var eventWording: String = ""
)
