/*
 * Holds the add-group wizard's answers as public fields and turns them into the request body. The
 * two static parsers turn date and time text into milliseconds, falling back to 0 rather than
 * throwing. toBodyParams maps the fields to the server's keys.
 */
package a9;

import com.elverel.app.AppController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The group that ActivityAddGroup builds step by step, sent by RequestAPI as the new group's
 * fields. Times are in Taipei: showTime is the show's moment in milliseconds.
 */
public class GroupData {
    /**
     * Used by parseDate so that parsed text is read as Taipei time, whatever the device's own
     * zone.
     */
    private static final TimeZone TAIPEI = TimeZone.getTimeZone("Asia/Taipei");

    public String subject = "";
    public String summary = "";
    public String sessionId = "";
    public String movieId = "";
    public String movieTitle = "";
    public String moviePoster = "";
    /** 0 in theatres, 1 not yet released. */
    public int movieStatus;
    public String movieVersion = "";
    public String cinemaName = "";
    public int cinemaLocationId;
    public long showTime;
    public String reservationDate = "";
    public int maxMembers;
    /** 1: the host pays. */
    public int paymentType;
    public String imageUrl = "";

    /** The start of the day the text names, in the given pattern; 0 when it does not parse. */
    public static long parseDate(String text, String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // parsing independent of the device's language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TAIPEI);
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "HH:mm" as milliseconds after midnight; 0 when it does not parse. */
    public static long parseTime(String text) {
        // Example: "19:30" gives (19 × 60 + 30) × 60,000 = 70,200,000. Text with no colon throws
        // ArrayIndexOutOfBoundsException, and text that is not a number throws
        // NumberFormatException; both are RuntimeExceptions and give 0. Anything after a second
        // colon is ignored, and minutes over 59 are not checked.
        String[] parts = text.split(":");
        try {
            return (Long.parseLong(parts[0].trim()) * 60 + Long.parseLong(parts[1].trim())) * 60_000L;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The fields of the new group, as the edit sends them; the cinema is the one last chosen. */
    public Map<String, Object> toBodyParams() {
        // A LinkedHashMap keeps the keys in this order, which toString shows too. cinema_id is
        // read from AppController at call time, not stored here.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("subject", subject);
        params.put("summary", summary);
        params.put("session_id", sessionId);
        params.put("movie_id", movieId);
        params.put("movie_title", movieTitle);
        params.put("movie_status", movieStatus);
        params.put("movie_version", movieVersion);
        params.put("cinema_id", AppController.getInstance().cinemaId);
        params.put("cinema_name", cinemaName);
        params.put("cinema_location", cinemaLocationId);
        params.put("show_time", showTime);
        params.put("maxim_members", maxMembers);
        params.put("payment_type", paymentType);
        params.put("image_url", imageUrl);
        return params;
    }

    @Override
    public String toString() {
        return toBodyParams().toString();
    }
}
