@file:JvmName("DateFormatterKt")

package util

import android.app.Activity
import android.content.res.Resources
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/** Formats and parses dates given as epoch milliseconds, and converts screen pixels to dp. */
object DateFormatter {

    /**
     * Formats [time] (epoch milliseconds) with a SimpleDateFormat [pattern] such as "MM/dd HH:mm",
     * in the default time zone. A null time gives "".
     */
    @JvmStatic
    fun format(time: Long?, pattern: String): String {
        return if (time == null) "" else formatDate(time, pattern)
    }

    /** Formats [time] (epoch milliseconds) with [pattern], e.g. "yyyy年M月d日" gives "2020年1月31日". */
    @JvmStatic
    fun formatDate(time: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    }

    /**
     * Parses [date] with [pattern], e.g. ("yyyy-MM-dd", "2020-01-31"), into epoch milliseconds in
     * the default time zone. Text that does not match the pattern gives 0.
     */
    @JvmStatic
    fun parseDate(pattern: String, date: String): Long {
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(date)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    /** [px] in density-independent pixels of the device screen, rounded to the nearest whole dp. */
    @JvmStatic
    fun pxToDp(px: Int): Int {
        return (px / Resources.getSystem().displayMetrics.density).roundToInt()
    }

    /** Plays [enterAnim] and [exitAnim] for the activity transition that was just started. */
    @JvmStatic
    fun overrideTransition(activity: Activity, enterAnim: Int, exitAnim: Int) {
        activity.overridePendingTransition(enterAnim, exitAnim)
    }
}

/** These epoch milliseconds formatted with [pattern]; the same as [DateFormatter.formatDate]. */
fun Long.formatDate(pattern: String): String = DateFormatter.formatDate(this, pattern)
