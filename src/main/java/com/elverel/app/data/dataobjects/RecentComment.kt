/*
 * Models a recent movie comment from JSON and renders its creation time as a relative label.
 */
package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName
import util.formatDate

data class RecentComment(
    @SerializedName("movie_info") var movie: Movie? = Movie(),
    @SerializedName("comment_id") var id : Int = -1,
    @SerializedName("create_time") var createTime : Long = 0,
    var grade : Int = 0,
    var comment: String = ""
){
    fun dateTimeText(): String {
        val currentTime = System.currentTimeMillis()
        // Thresholds are milliseconds, so createTime must be epoch millis; a future createTime
        // gives a negative offset and the seconds branch.
        val offset = currentTime - createTime
        return when {
            offset < 60000 -> "${offset / 1000}秒前"
            offset in 60000 until 3600000 -> "${offset / 60000}分鐘前"
            // For example, an offset of 7,200,000 yields 2小時前; offsets of fourteen days or more
            // get a formatted date.
            offset in 3600000 until 86400000 -> "${offset / 3600000}小時前"
            offset in 86400000 until 604800000 -> "${offset / 86400000}天前"
            offset in 604800000 until 1209600000 -> "1週前"
            else -> createTime.formatDate("yyyy" + "年" + "M" + "月" + "d" + "日")
        }
    }
}
