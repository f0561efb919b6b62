/*
 * Gson target for PHP API replies: data is filled from articles_data, data_hot, data or
 * user_bookmark_data, and totalPage also accepts total_page, defaulting to 0.
 */
package com.elverel.app.api

import com.google.gson.JsonElement

import com.google.gson.annotations.SerializedName

data class PHPAPIResponseDetail(
    @field:SerializedName(value = "articles_data", alternate = ["data_hot", "data" , "user_bookmark_data"])
    var data: JsonElement? = null,

    @field:SerializedName(value = "totalPage" , alternate = ["total_page"])
    var totalPage: Int = 0,
    var isComment: String? = null,
    var errorMsg: String? = null,
    var returnCode: Int? = null
)
