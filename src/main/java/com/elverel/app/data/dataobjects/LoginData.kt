package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName as b_2

/**
 * Unlike the other data objects here, this class is not Parcelable, so it cannot go into a Bundle
 * directly.
 */
data class LoginData  (

    @b_2(value="access_token")
    var accessToken: String = "",

    @b_2(value="token_type")
    var tokenType: String = "",

    @b_2(value="refresh_token")
    var refreshToken: String = "",

    @b_2(value="expires_in")
    var expiresIn: String? = null,
    var scope: String? = null,
    var uid: String? = null,
    var validate: String? = null,
    /** The member's nickname, kept in UserSession with the token. */
    var nickname: String? = null
)
