@file:JvmName("DateFormatterKt")

package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import com.elverel.app.R
import com.elverel.app.data.dataobjects.Movie
import com.elverel.app.ui.elverel.activities.ActivityMovieDetail
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The screens' helpers: dates given as epoch milliseconds, screen pixels and dp, transitions, the
 * toolbar and the keyboard.
 */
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

    /** [dp] in pixels of the device screen, rounded to the nearest whole pixel. */
    @JvmStatic
    fun dpToPx(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density).roundToInt()
    }

    /** The toolbar's navigation arrow runs [listener]. */
    @JvmStatic
    fun setupToolbar(toolbar: Toolbar, listener: View.OnClickListener) {
        toolbar.setNavigationOnClickListener(listener)
    }

    /** Focuses [view] and opens the soft keyboard on it. */
    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Plays [enterAnim] and [exitAnim] for the activity transition that was just started. */
    @JvmStatic
    fun overrideTransition(activity: Activity, enterAnim: Int, exitAnim: Int) {
        activity.overridePendingTransition(enterAnim, exitAnim)
    }

    /** Opens the movie's detail (MOVIE), offering booking when [isShowing], sliding in from the right. */
    @JvmStatic
    fun openMovieDetail(activity: Activity, movie: Movie, isShowing: Boolean) {
        activity.startActivity(Intent(activity, ActivityMovieDetail::class.java).putExtra("MOVIE", movie).putExtra("IS_SHOWING", isShowing))
        overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left)
    }
}

/** These epoch milliseconds formatted with [pattern]; the same as [DateFormatter.formatDate]. */
fun Long.formatDate(pattern: String): String = DateFormatter.formatDate(this, pattern)
