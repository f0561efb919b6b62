/*
 * Gathers stateless view helpers in one object, whose @JvmStatic members Java calls as
 * DateFormatter methods; the JvmName annotation makes DateFormatterKt the Java name for the
 * top-level extensions. Date helpers build a fresh SimpleDateFormat per call, in the default
 * locale and time zone. Size helpers scale by the system display density. Transition helpers pair
 * each startActivity or finish with overridePendingTransition, and the extensions at the end only
 * forward to the object.
 */
@file:JvmName("DateFormatterKt")

package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.graphics.Rect
import androidx.appcompat.widget.Toolbar
import com.elverel.app.R
import com.elverel.app.api.ApiConfig
import com.elverel.app.data.dataobjects.Movie
import com.elverel.app.ui.elverel.activities.ActivityMovieDetail
import com.elverel.app.ui.elverel.activities.ActivityWebViewPage
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.net.Uri
import com.google.android.material.tabs.TabLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The screens' helpers: dates given as epoch milliseconds, screen pixels and dp, transitions, the
 * toolbar, the keyboard and list spacing.
 */
object DateFormatter {

    /**
     * Formats [time] (epoch milliseconds) with a SimpleDateFormat [pattern] such as "MM/dd HH:mm",
     * in the default time zone. A null time gives "".
     */
    @JvmStatic
    fun format(time: Long?, pattern: String): String {
        // Only the null check is added; non-null times go to formatDate.
        return if (time == null) "" else formatDate(time, pattern)
    }

    /** Formats [time] (epoch milliseconds) with [pattern], e.g. "yyyy年M月d日" gives "2020年1月31日". */
    @JvmStatic
    fun formatDate(time: Long, pattern: String): String {
        // A new SimpleDateFormat per call means no instance is shared between threads. Example:
        // time 0 with "HH:mm" gives "08:00" when the default zone is UTC+8.
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    }

    /**
     * Parses [date] with [pattern], e.g. ("yyyy-MM-dd", "2020-01-31"), into epoch milliseconds in
     * the default time zone. Text that does not match the pattern gives 0.
     */
    @JvmStatic
    fun parseDate(pattern: String, date: String): Long {
        return try {
            // SimpleDateFormat is lenient by default, and parse reads only a matching prefix. So
            // "2020-02-30" becomes 1 March 2020, and text after a complete date is ignored.
            SimpleDateFormat(pattern, Locale.getDefault()).parse(date)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    /** [px] in density-independent pixels of the device screen, rounded to the nearest whole dp. */
    @JvmStatic
    fun pxToDp(px: Int): Int {
        // Resources.getSystem reads the device's display metrics, not an activity's. Example: 100
        // px at density 2.75 is 36.36, rounded to 36 dp.
        return (px / Resources.getSystem().displayMetrics.density).roundToInt()
    }

    /** [dp] in pixels of the device screen, rounded to the nearest whole pixel. */
    @JvmStatic
    fun dpToPx(dp: Float): Int {
        // Example: 16 dp at density 2.75 is 44 px, and 3 dp is 8.25, rounded to 8.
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
        // SHOW_IMPLICIT marks the request as implicit, which the system may decline.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** [dp] (whole dp) in pixels of the device screen. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    /** Closes the soft keyboard that [view] has open. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Only the window token is used, so any view attached to the keyboard's window will do.
        // Flags 0 hide the keyboard whether it was opened implicitly or not.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Spaces a list's items: [edgeDp] before the first and after the last item, [gapDp] between
     * two items, along the list's direction.
     */
    @JvmStatic
    fun applyItemSpacing(list: RecyclerView, edgeDp: Int, gapDp: Int) {
        // Each call adds one more decoration, and RecyclerView sums the offsets of all
        // decorations, so calling this twice doubles the spacing.
        list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // A view being removed can report NO_POSITION, which matches neither end and gets
                // half gaps on both sides.
                val position = parent.getChildAdapterPosition(view)
                val last = (parent.adapter?.itemCount ?: 0) - 1
                // Half a gap on each side of two neighbours adds up to one full gap. Example:
                // edgeDp 16, gapDp 8, three items: 16 and 4 for the first, 4 and 4 for the middle,
                // 4 and 16 for the last. An odd gapDp of 5 leaves 2 per side.
                val start = dpToPx(if (position == 0) edgeDp else gapDp / 2)
                // A single item is both first and last and gets edgeDp on both sides. With no
                // adapter, last is -1 and matches no position.
                val end = dpToPx(if (position == last) edgeDp else gapDp / 2)
                // Without a layout manager the offsets go left and right, as for a horizontal
                // list.
                if (parent.layoutManager?.canScrollVertically() == true) outRect.set(0, start, 0, end) else outRect.set(start, 0, end, 0)
            }
        })
    }

    /** Closes the screen, sliding back to the one below (system back). */
    @JvmStatic
    fun closeByBackKey(activity: Activity) {
        activity.finish()
        // overridePendingTransition must come right after finish to apply to this close;
        // slide_in_left brings the screen below back in from the left.
        overrideTransition(activity, R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /** Closes the screen from its toolbar arrow, the same way as [closeByBackKey]. */
    @JvmStatic
    fun closeByNavigation(activity: Activity) = closeByBackKey(activity)

    /** The tab layout gets one tab for each of [titles]. */
    @JvmStatic
    fun setupTabs(tabLayout: TabLayout, titles: List<String>) {
        titles.forEach { tabLayout.addTab(tabLayout.newTab().setText(it)) }
    }

    /** A tab that gets selected goes to [onSelected], one that loses the selection to [onUnselected]. */
    @JvmStatic
    fun addTabListener(tabLayout: TabLayout, onSelected: (TabLayout.Tab) -> Unit, onUnselected: (TabLayout.Tab) -> Unit) {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = onSelected(tab)
            override fun onTabUnselected(tab: TabLayout.Tab) = onUnselected(tab)
            // Tapping the already selected tab calls neither lambda.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /** The position of each page the pager shows goes to [onPageSelected]. */
    @JvmStatic
    fun registerPageCallback(pager: ViewPager2, onPageSelected: (Int) -> Unit) {
        // Each call registers one more callback, so calling it twice reports every page twice.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = onPageSelected(position)
        })
    }

    /** Plays [enterAnim] and [exitAnim] for the activity transition that was just started. */
    @JvmStatic
    fun overrideTransition(activity: Activity, enterAnim: Int, exitAnim: Int) {
        // Affects only the transition of a startActivity or finish called just before it.
        activity.overridePendingTransition(enterAnim, exitAnim)
    }

    /** Opens the movie's detail (MOVIE), offering booking when [isShowing], sliding in from the right. */
    @JvmStatic
    fun openMovieDetail(activity: Activity, movie: Movie, isShowing: Boolean) {
        activity.startActivity(Intent(activity, ActivityMovieDetail::class.java).putExtra("MOVIE", movie).putExtra("IS_SHOWING", isShowing))
        // The detail screen slides in from the right while the current one slides out to the left,
        // the mirror of closeByBackKey.
        overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /** Opens an article's page in ActivityWebViewPage (IS_ARTICLE), sliding in from the right. */
    @JvmStatic
    fun openArticle(activity: Activity, articleId: String) {
        // Uri.encode escapes the id, e.g. "a b&c" becomes "a%20b%26c", so the id stays one query
        // value. baseUrl is joined with no separator added.
        activity.startActivity(Intent(activity, ActivityWebViewPage::class.java)
            .putExtra("LOAD_URL", ApiConfig.baseUrl + "article/page?id=" + Uri.encode(articleId))
            .putExtra("IS_ARTICLE", true))
        overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /** Opens a deep link (an address the app or another app handles) in the screen it names. */
    @JvmStatic
    fun openDeepLink(activity: Activity, url: String) {
        // If no installed app handles the address, startActivity throws ActivityNotFoundException.
        // No transition override is applied here.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** [time] (epoch milliseconds) formatted with [pattern]; the same as [formatDate]. */
    @JvmStatic
    fun toStringByFormat(time: Long, pattern: String): String = formatDate(time, pattern)

    /** The first of the items, the one shown at first; "" when there is none. */
    @JvmStatic
    fun getDefaultItem(items: List<String>): String = items.firstOrNull() ?: ""

    /** A copy of the items as a list. */
    @JvmStatic
    fun <T> toList(items: Collection<T>): List<T> = ArrayList(items)
}

/** [this] dp in pixels of the device screen. */
val Int.dp: Int
    get() = DateFormatter.dpToPx(this)

/** The toolbar's navigation arrow runs [listener]; the same as [DateFormatter.setupToolbar]. */
fun Toolbar.setupForBack(listener: View.OnClickListener) = DateFormatter.setupToolbar(this, listener)

/** Spaces the list's items; the same as [DateFormatter.applyItemSpacing]. */
fun RecyclerView.addSpacing(edgeDp: Int, gapDp: Int) = DateFormatter.applyItemSpacing(this, edgeDp, gapDp)

/** Spacing of a pager's pages (in pixels): [edge] before the first and after the last, [gap] between two. */
fun ItemSpacing(edge: Int, gap: Int): RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // The same layout as applyItemSpacing, but in raw pixels with no dp conversion. Example:
        // edge 32, gap 10 gives 32 and 5, then 5 and 5, then 5 and 32 for three pages.
        val start = if (position == 0) edge else gap / 2
        val end = if (position == last) edge else gap / 2
        if (parent.layoutManager?.canScrollVertically() == true) outRect.set(0, start, 0, end) else outRect.set(start, 0, end, 0)
    }
}

/** These epoch milliseconds formatted with [pattern]; the same as [DateFormatter.formatDate]. */
fun Long.formatDate(pattern: String): String = DateFormatter.formatDate(this, pattern)
