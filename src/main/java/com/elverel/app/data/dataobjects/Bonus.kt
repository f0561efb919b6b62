package com.elverel.app.data.dataobjects

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One of the member's point records: its date (yyyy-MM-dd), what it was for and the points (spent ones negative). */
@Parcelize
data class Bonus(
    var date: String = "",
    var title: String = "",
    var point: Int = 0
) : Parcelable
