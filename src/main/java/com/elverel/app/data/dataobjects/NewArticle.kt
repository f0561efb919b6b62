package com.elverel.app.data.dataobjects

import bi.m_2
import cj.h_2
import cj.k_2
import dj.a0_2
import dj.a_2
import dj.b0_2
import dj.i0_2
import dj.l0_2
import dj.m0_2
import dj.z_2
import if_.b_2
import java.io.IOException
import java.io.StringReader
import p5.t
import q3.j_2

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
        val builder = dj.b_2()
        val reader = StringReader(this.htmlContent)
        val parser = t(builder)
        builder.d = h_2()
        builder.d.J = parser
        builder.a = parser
        builder.h = parser.D as b0_2
        builder.b = a_2(reader, 32768)
        builder.g = null
        builder.c = m0_2(builder.b, parser.C as a0_2)
        builder.e = ArrayList(32)
        var summary = ""
        builder.f = ""
        builder.k = z_2.Initial
        builder.l = null
        builder.m = false
        builder.n = null
        builder.o = null
        builder.p = ArrayList()
        builder.q = ArrayList()
        builder.r = i0_2()
        builder.s = true
        builder.t = false
        val tokeniser = builder.c
        val eof = l0_2.EOF
        // Feed tokens to the tree builder until the end of the input is reached
        while (true) {
            // Until a token is ready, run the current tokeniser state to consume more input.
            if (!tokeniser.e) {
                tokeniser.c.d(tokeniser, tokeniser.a)
                continue
            }
            val pending = tokeniser.g
            val length = pending.length
            val characterToken = tokeniser.l
            var token: j_2 = characterToken
            // Pending characters go out as one character token ahead of the queued token. The
            // queued token is taken only once both sources are empty.
            if (length != 0) {
                val text = pending.toString()
                pending.delete(0, pending.length)
                tokeniser.f = null
                characterToken.C = text
            } else {
                val pendingText = tokeniser.f
                if (pendingText != null) {
                    characterToken.C = pendingText
                    tokeniser.f = null
                } else {
                    // Clearing the ready flag makes the next pass read more input.
                    tokeniser.e = false
                    token = tokeniser.d
                }
            }
            builder.b(token)
            token.t()
            // At end of input, release the reader. A failing close is ignored, and its fields are
            // cleared either way.
            if (token.B as l0_2 == eof) {
                val characterReader = builder.b
                val source = characterReader.b
                if (source != null) {
                    try {
                        source.close()
                    } catch (e: IOException) {
                    } finally {
                        characterReader.b = null
                        characterReader.a = null
                        characterReader.h = null
                    }
                }
                builder.b = null
                builder.c = null
                builder.e = null
                val document = builder.d
                // At least two children are needed so that index 1 exists. Otherwise the summary
                // stays empty.
                if (h_2.K(document).g() > 1) {
                    val text: String = ((h_2.K(document).A()[1] as k_2).A as k_2).J()
                    summary = m_2.m1(text).toString()
                    // For example, 250 characters of text keep only the first 100.
                    if (summary.length > 100) {
                        summary = summary.substring(0, 100)
                    }
                }
                return summary
            }
        }
    }
}
