/*
 * Holds a payment banner's image URL and link read from JSON; both default to empty strings.
 */
package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName

data class PaymentBanner(
    @SerializedName("ad_url_big")
    val image: String = "",
    @SerializedName("ad_link")
    val link: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentBanner) return false

        if (image != other.image) return false
        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines as 31 * image hash + link hash, so equal banners hash alike.
        var result = image.hashCode()
        result = 31 * result + link.hashCode()
        return result
    }
}
