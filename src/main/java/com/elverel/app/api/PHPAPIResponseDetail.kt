package com.elverel.app.api

import com.google.gson.JsonElement as q_2

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is optional: totalPage defaults to 0, the rest to null.
 */
data class PHPAPIResponseDetail(
    @field:b_2(value = "articles_data", alternate = ["data_hot", "data" , "user_bookmark_data"])
    var data: q_2? = null,

    @field:b_2(value = "totalPage" , alternate = ["total_page"])
    var totalPage: Int = 0,
    var isComment: String? = null,
    var errorMsg: String? = null,
    var returnCode: Int? = null
)
