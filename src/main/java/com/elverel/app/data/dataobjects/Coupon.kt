package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName as b_2

data class Coupon(
    @b_2("coupon_name") var name: String? = null,
    @b_2("coupon_number") var number: String? = null,
    @b_2("begin_date") var startDate: String? = null,
    @b_2("expired") var endDate: String? = null,
    @b_2("use_status") var useStatus: Int = 0
) {

    companion object {
        // useStatus values
        const val UNUSED = 0
        const val USED = 1
        /**
         * Expired is 999 rather than 2, so these codes are not contiguous.
         */
        const val EXPIRED = 999
    }
}
