/*
 * Holds a premiere's id, poster, title and session, made Parcelable by @Parcelize.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Premiere(
    var id: String? = null,
    var poster: String? = null,
    var title: Name = Name(),
    var session: PremiereSession = PremiereSession()
) : Parcelable {
    /**
     * Compares all four properties; title and session rely on their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Premiere) return false

        if (id != other.id) return false
        if (poster != other.poster) return false
        if (title != other.title) return false
        if (session != other.session) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null id, matching how poster is handled.
        var result = id.hashCode()
        result = 31 * result + (poster?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + session.hashCode()
        return result
    }
}
