package com.elverel.app.data.dataobjects

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberCenterData(
    var avatar: String? = null,
    var city: String? = null,
    var area: String? = null,
    var email: String? = null,
    var gender: String? = null,
    var mobile: String? = null,
    @JsonName("asiamiles_no") var asiaMilesNo: String? = null,
    @JsonName("email_validation_status") var emailValidationStatus: Int = 0,
    var nickname: String? = null,
    var birthday: Long = 0,
    @JsonName("delivery_zip") var deliveryZip: Int = 0,
    @JsonName("delivery_address") var deliveryAddress: String? = null,
    @JsonName("delivery_name") var deliveryName: String? = null,
    @JsonName("delivery_contact_number") var deliveryContactNumber: String? = null,
    @JsonName("progress_rate") var progressRate: Float = 0f,
    @JsonName("coupon_count") var couponCount: Int? = 0,
    @JsonName("invite_count") var inviteCount: Int? = 0,
    @JsonName("total_points") var totalPoints: Int = 0,
    @JsonName("carrier_id") var carrierId: String = "",
    @JsonName("main_banner") var banners: List<Banner> = ArrayList(),
    var orders: List<MemberCenterOrder> = ArrayList(),
) : Parcelable
