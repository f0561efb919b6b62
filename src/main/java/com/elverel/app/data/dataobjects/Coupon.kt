/*
 * Holds one coupon as parsed by Gson, with its dates kept as raw strings. useStatus takes one of
 * the companion codes, and 0 (UNUSED) is also its default.
 */
package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName

data class Coupon(
    @SerializedName("coupon_name") var name: String? = null,
    @SerializedName("coupon_number") var number: String? = null,
    @SerializedName("begin_date") var startDate: String? = null,
    @SerializedName("expired") var endDate: String? = null,
    @SerializedName("use_status") var useStatus: Int = 0
) {

    companion object {
        // useStatus values
        const val UNUSED = 0
        const val USED = 1
        const val EXPIRED = 999
    }
}
