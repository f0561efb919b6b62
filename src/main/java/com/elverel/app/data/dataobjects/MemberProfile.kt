/*
 * Holds one member's profile as mapped from JSON by Gson. Keys in snake_case are bound to
 * camelCase properties through SerializedName, and every other property is read under its own
 * name. Single choices such as gender and city are one ProfileOption each, while multi-choice
 * answers such as hobby are lists of them.
 */
package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, which Gson
 * uses, so a key missing from the JSON keeps its default; for example, an absent progress_rate
 * leaves 0f.
 */
data class MemberProfile(

        var birthday: String? = null,
        var mobile: String? = null,
        var email: String? = null,

        @SerializedName("photo_url")
        var photoUrl: String? = null,

        @SerializedName("nick_name")
        var nickName: String? = null,
        var introduction: String? = null,

        @SerializedName("delivery_zip")
        var deliveryZip: String? = null,

        @SerializedName("delivery_address")
        var deliveryAddress: String? = null,

        @SerializedName("delivery_name")
        var deliveryName: String? = null,

        @SerializedName("delivery_contact_number")
        var deliveryContactNumber: String? = null,

        @SerializedName("progress_rate")
        var progressRate: Float = 0f,

        @SerializedName("email_validation_status")
        var emailValidationStatus: Int = 0,
        var gender: ProfileOption? = null,
        var country: ProfileOption? = null,
        var city: ProfileOption? = null,
        var area: ProfileOption? = null,
        var period: List<ProfileOption> = mutableListOf(),
        var time: List<ProfileOption> = mutableListOf(),
        var frequency: List<ProfileOption> = mutableListOf(),

        @SerializedName("movie_type")
        var movieType: List<ProfileOption> = mutableListOf(),
        var hobby: List<ProfileOption> = mutableListOf(),
        var profession: List<ProfileOption> = mutableListOf()
)
