package android.text.sdk;

import java.util.Calendar;
import java.util.Date;

/**
 * The parts of a date as text with their units, to be joined: 1990年, 1月, 1日.
 */
public final class DateTextHelper {

    private DateTextHelper() {
    }

    public static String getYear(Date date) {
        return field(date, Calendar.YEAR) + "年";
    }

    public static String getMonth(Date date) {
        return (field(date, Calendar.MONTH) + 1) + "月";
    }

    public static String getDay(Date date) {
        return field(date, Calendar.DAY_OF_MONTH) + "日";
    }

    private static int field(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }
}
