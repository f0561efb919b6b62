/*
 * Holds the position and category of one seat area, as Gson reads them from snake_case JSON keys;
 * every field is a nullable string that defaults to null.
 */
package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName

data class SeatData(
        @SerializedName("area_num") var areaNum: String? = null,
        @SerializedName("area_category_code") var areaCategoryCode: String? = null,
        @SerializedName("y_start_pos") var yStartPos: String? = null,
        @SerializedName("x_start_pos") var xStartPos: String? = null,
        @SerializedName("hall_id") var hallId: String? = null
)
