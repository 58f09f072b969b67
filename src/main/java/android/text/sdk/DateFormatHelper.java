/*
 * Formats a Date by a caller's pattern in the default locale and reads single fields from it, each
 * read through a fresh Calendar in the default time zone.
 */
package android.text.sdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a date with a pattern and reads its year, month (1..12) and day.
 */
public final class DateFormatHelper {

    private DateFormatHelper() {
    }

    public static String format(Date date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        } catch (IllegalArgumentException e) {
            // A pattern that SimpleDateFormat rejects gives an empty string instead of an
            // exception.
            return "";
        }
    }

    public static int getYear(Date date) {
        return field(date, Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3.
        return field(date, Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return field(date, Calendar.DAY_OF_MONTH);
    }

    private static int field(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }
}
