/*
 * Maps the five rating labels to their list positions and back, so a grade number is just the
 * label's index.
 */
package com.elverel.app.ui.elverel.fragments

/**
 * Converts between a movie's rating label and its grade number: 0 普遍級, 1 保護級, 2 輔12級,
 * 3 輔15級, 4 限制級 (Taiwan's film ratings).
 */
object RatingText {

    /**
     * Order matters: each label's index is its grade number.
     */
    private val texts = listOf("普遍級", "保護級", "輔12級", "輔15級", "限制級")

    /** The grade number of a rating label; null or an unknown label gives null. */
    @JvmStatic
    fun parseGrade(text: String?): Int? = texts.indexOf(text).takeIf { it >= 0 }

    /** The grade number of a grade text; the same as [parseGrade]. */
    @JvmStatic
    fun gradeToRating(grade: String?): Int? = parseGrade(grade)

    /** The label of grade number [grade], e.g. 2 gives "輔12級"; null or out of range gives null. */
    @JvmStatic
    fun toText(grade: Int?): String? = grade?.let { texts.getOrNull(it) }
}
