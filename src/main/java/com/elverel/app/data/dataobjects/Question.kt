/*
 * Holds a question and its answer options, parsed from JSON through Gson field names and passed
 * between Android components as a Parcelable.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Question(
    var id: String = "",
    var content: String = "",
    @SerializedName("multi_type") var isMultiType: Boolean = false,
    var options: MutableList<Option> = mutableListOf()
) : Parcelable {
    /**
     * isExclusive has no default, so every Option construction must pass it explicitly, unlike the
     * other fields.
     */
    @Parcelize
    data class Option(
        var id: String = "",
        var text: String = "",
        @SerializedName("is_finish") var isFinish: Boolean = false,
        @SerializedName("link_question_id") var linkQuestionId: String? = null,
        @SerializedName("is_exclusive") var isExclusive: Boolean
    ) : Parcelable {
        // UI selection state; not parcelled and not part of equals/hashCode
        @IgnoredOnParcel
        var isSelected: Boolean = false
    }
}
