/*
 * Static helpers that forward to GroupData and ActivityGroupDetail, so chat code reuses their date
 * and weekday handling.
 */
package dates;

import a9.GroupData;

import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupDetail;

/** The chat room's date helpers, shared with the group detail. */
public final class DateUtils {
    private DateUtils() {
    }

    /** The start of a "yyyy-MM-dd" day, Taipei time. */
    public static long parseDate(String date) {
        return GroupData.parseDate(date, "yyyy-MM-dd");
    }

    /**
     * Passes the weekday text unchanged to ActivityGroupDetail.weekdayToChinese.
     */
    public static String formatWeekday(String weekday) {
        return ActivityGroupDetail.weekdayToChinese(weekday);
    }
}
