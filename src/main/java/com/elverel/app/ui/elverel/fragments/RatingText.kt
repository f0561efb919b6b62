package com.elverel.app.ui.elverel.fragments

/**
 * Converts between a movie's rating text and its grade number: 0 普遍級, 1 保護級, 2 輔12級,
 * 3 輔15級, 4 限制級 (Taiwan's film ratings).
 */
object RatingText {

    private val texts = listOf("普遍級", "保護級", "輔12級", "輔15級", "限制級")

    // The minimum age of each grade, in grade order.
    private val ages = listOf(0, 6, 12, 15, 18)

    /**
     * The grade number of [text]: the full label ("輔12級"), a short one ("輔12", "PG12"), the grade
     * number itself ("2") or the minimum age ("12"). Null, blank or unknown text gives null.
     */
    @JvmStatic
    fun parseGrade(text: String?): Int? {
        val value = text?.trim().orEmpty()
        if (value.isEmpty()) return null
        val index = texts.indexOf(value)
        if (index >= 0) return index
        value.toIntOrNull()?.let { number ->
            return if (number in texts.indices) number else ages.indexOf(number).takeIf { it >= 0 }
        }
        return when {
            value.startsWith("普") || value.equals("G", ignoreCase = true) -> 0
            value.startsWith("保") || value.startsWith("護") || value.equals("P", ignoreCase = true) -> 1
            value.contains("12") -> 2
            value.contains("15") -> 3
            value.startsWith("限") || value.contains("18") || value.equals("R", ignoreCase = true) -> 4
            else -> null
        }
    }

    /** The grade number of a grade text; the same as [parseGrade]. */
    @JvmStatic
    fun gradeToRating(grade: String?): Int? = parseGrade(grade)

    /** The label of grade number [grade], e.g. 2 gives "輔12級"; null or out of range gives null. */
    @JvmStatic
    fun toText(grade: Int?): String? = grade?.let { texts.getOrNull(it) }
}
