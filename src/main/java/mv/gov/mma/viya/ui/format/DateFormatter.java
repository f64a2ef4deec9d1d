/*
 * Static helpers that parse yyyy-MM-dd strings into Date and format Date or OffsetDateTime values,
 * the latter with a pattern picked by TimeSpan. Parse failures are logged and return null instead
 * of throwing.
 */
package mv.gov.mma.viya.ui.format;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mv.gov.mma.viya.model.TimeSpan;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class DateFormatter {
    private static final String TAG = "DateFormatter";

    private static final String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";

    public static Date parseDate(String s) {
        // parse string to Date

        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YYYY_MM_DD, Locale.ENGLISH);
            // An empty or null string goes through the same catch as a malformed one, so the
            // caller gets null either way.
            if (TextUtils.isEmpty(s)) {
                throw new ParseException("onMessageReceived: Date string is empty!", 0);
            }
            date = sdf.parse(s);
        } catch (ParseException e) {
            Log.e(TAG, "parseDate: ", e);
        }

        return date;
    }

    public static String format(Date date, String formatString) {
        return new SimpleDateFormat(formatString, Locale.ENGLISH)
                .format(date);
    }

    public static String format(OffsetDateTime dateTime, TimeSpan timespan) {
        return format(dateTime, timespan, true);    // by default, format with a dash
    }

    public static String format(OffsetDateTime dateTime, TimeSpan timespan, boolean dash) {
        return dateTime.format(DateTimeFormatter.ofPattern(getDateFormat(timespan, dash)));
    }

    private static String getDateFormat(TimeSpan timespan, boolean dash) {
        // For M the pattern is the month abbreviation then the year, joined by a dash or, when
        // dash is false, by a space.
        switch (timespan) {
            case M:
                return "MMM" + (dash ? "-" : " ") + "uuuu";
            case Q:
                // 'Q' is a literal letter and the bare Q is the quarter number, so output is Q
                // plus a digit followed by the year.
                return "'Q'Q" + (dash ? "-" : " ") + "uuuu";
            case A:
                return "uuuu";
        }

        // Any other TimeSpan constant reaches this throw, while a null timespan fails earlier with
        // a NullPointerException from the switch.
        throw new RuntimeException("DateFormatter.getDateFormat() not defined for " + timespan);
    }

}
