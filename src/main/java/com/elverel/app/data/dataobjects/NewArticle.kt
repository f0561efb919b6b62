/*
 * Holds one article that Gson reads from JSON, with its author as a nested object. The article's
 * stored HTML body is turned into a short plain-text summary through Jsoup.
 */
package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

data class NewArticle(
        @field:SerializedName("content_id") var id: String = "",
        @field:SerializedName("content_title") var title: String? = null,
        var author: Author? = null,
        @field:SerializedName("first_image") var image: String? = null,
        var eval: Int = 0,
        @field:SerializedName("created_time") var date: Long = 0L,
        @field:SerializedName("content_detail") var htmlContent: String = "",
        var event: Int = 0,
        @field:SerializedName("content_bookmark_status") var isBookmark: Int = 0
) {
    /**
     * Gson fills this from the article's nested author object, using the author_* keys.
     */
    data class Author(
            @field:SerializedName("author_id") var id: String = "",
            @field:SerializedName("author_name") var name: String? = null,
            @field:SerializedName("author_photo") var photo: String? = null,
            @field:SerializedName("author_desc") var description: String? = null
    ) {
        fun getPhotoFullUrl(): String? {
            // A null photo gives a null URL. Any other value, even an empty one, is appended to
            // the fixed base path.
            if (photo != null) {
                return "https://img.example/photos/mymovie/act/$photo"
            }
            return null
        }
    }

    // Parses the HTML content and returns up to 100 characters of trimmed text
    // taken from the parent of the body's second child element.
    fun getContentSummary(): String {
        // Stays empty unless the body has at least two child elements.
        var summary = ""
        val document = Jsoup.parse(this.htmlContent)
        if (document.body().childrenSize() > 1) {
            // A child of the body has the body as its parent, so this collects the text of the
            // whole body, including its first child.
            val text: String = ((document.body().children()[1] as Element).parent() as Element).text()
            summary = text.trim()
            // Keeps only the first 100 characters, so a 250-character text returns characters 0 to
            // 99.
            if (summary.length > 100) {
                summary = summary.substring(0, 100)
            }
        }
        return summary
    }
}
