package com.elverel.app.data.dataobjects

import com.google.gson.annotations.SerializedName as b_2
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

data class NewArticle(
        @field:b_2("content_id") var id: String = "",
        @field:b_2("content_title") var title: String? = null,
        var author: Author? = null,
        @field:b_2("first_image") var image: String? = null,
        var eval: Int = 0,
        @field:b_2("created_time") var date: Long = 0L,
        @field:b_2("content_detail") var htmlContent: String = "",
        var event: Int = 0,
        @field:b_2("content_bookmark_status") var isBookmark: Int = 0
) {
    data class Author(
            @field:b_2("author_id") var id: String = "",
            @field:b_2("author_name") var name: String? = null,
            @field:b_2("author_photo") var photo: String? = null,
            @field:b_2("author_desc") var description: String? = null
    ) {
        fun getPhotoFullUrl(): String? {
            if (photo != null) {
                // Without a photo the result is null, not a partial URL.
                return "https://img.example/photos/mymovie/act/$photo"
            }
            return null
        }
    }

    // Parses the HTML content and returns up to 100 characters of trimmed text
    // taken from the parent of the body's second child element.
    fun getContentSummary(): String {
        var summary = ""
        val document = Jsoup.parse(this.htmlContent)
        // At least two children are needed so that index 1 exists. Otherwise the summary
        // stays empty.
        if (document.body().childrenSize() > 1) {
            val text: String = ((document.body().children()[1] as Element).parent() as Element).text()
            summary = text.trim()
            // For example, 250 characters of text keep only the first 100.
            if (summary.length > 100) {
                summary = summary.substring(0, 100)
            }
        }
        return summary
    }
}
