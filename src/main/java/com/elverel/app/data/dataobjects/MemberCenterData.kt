/*
 * Holds a member's profile, delivery details, point and coupon counts, banners and orders as one
 * object. @SerializedName ties properties to snake_case JSON keys for Gson, and @Parcelize lets
 * the object travel in Android bundles.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberCenterData(
    var avatar: String? = null,
    var city: String? = null,
    var area: String? = null,
    var email: String? = null,
    var gender: String? = null,
    var mobile: String? = null,
    @SerializedName("asiamiles_no") var asiaMilesNo: String? = null,
    @SerializedName("email_validation_status") var emailValidationStatus: Int = 0,
    var nickname: String? = null,
    var birthday: Long = 0,
    @SerializedName("delivery_zip") var deliveryZip: Int = 0,
    @SerializedName("delivery_address") var deliveryAddress: String? = null,
    @SerializedName("delivery_name") var deliveryName: String? = null,
    @SerializedName("delivery_contact_number") var deliveryContactNumber: String? = null,
    @SerializedName("progress_rate") var progressRate: Float = 0f,
    @SerializedName("coupon_count") var couponCount: Int? = 0,
    @SerializedName("invite_count") var inviteCount: Int? = 0,
    @SerializedName("total_points") var totalPoints: Int = 0,
    @SerializedName("carrier_id") var carrierId: String = "",
    @SerializedName("main_banner") var banners: List<Banner> = ArrayList(),
    var orders: List<MemberCenterOrder> = ArrayList(),
) : Parcelable
