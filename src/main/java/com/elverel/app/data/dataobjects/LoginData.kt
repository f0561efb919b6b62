/*
 * Token response from login, mapped from JSON by Gson; unlike the other data objects it is not
 * Parcelable.
 */
package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName

data class LoginData  (

    @SerializedName(value="access_token")
    var accessToken: String = "",

    @SerializedName(value="token_type")
    var tokenType: String = "",

    @SerializedName(value="refresh_token")
    var refreshToken: String = "",

    @SerializedName(value="expires_in")
    var expiresIn: String? = null,
    var scope: String? = null,
    var uid: String? = null,
    var validate: String? = null,
    /** The member's nickname, kept in UserSession with the token. */
    var nickname: String? = null
)
