/*
 * Holds a notification deserialized by Gson, mapping snake_case JSON keys to properties through
 * @SerializedName.
 */
package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName

data class Notification(
    var id: Int = 0,
    var type: Int = 0,
    var source: Int = 0,
    @SerializedName("is_read") var isRead: Boolean = false,
    var title: String? = null,
    @SerializedName("begin_time") var beginTime: String? = null,
    @SerializedName("end_time") var endTime: String? = null,
    var text: String? = null,
    var link: String? = null,
    @SerializedName("open_link_method") var openLinkMethod: Int = 0,
    @SerializedName("photo_url") var photoUrl: String? = null,
) {
    /**
     * Declared in the body, so the data-class equals, hashCode and copy ignore it.
     */
    var isExpanded = false
    fun isEventNotify() = type == 1
    /**
     * With the default openLinkMethod of 0 this is false.
     */
    fun isOpenByBrowser() = openLinkMethod == 2
}
