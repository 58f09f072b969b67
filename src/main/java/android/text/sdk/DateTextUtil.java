package android.text.sdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The almanac's date texts: a yyyy-MM-dd day written out (2024年2月10日) and the day of the week (星期六).
 */
public final class DateTextUtil {

    private DateTextUtil() {
    }

    /** The yyyy-MM-dd day written out; other text comes back as it is. */
    public static String formatDay(String day) {
        try {
            Date date = new SimpleDateFormat(DateFormatUtil.dayPattern, Locale.US).parse(day);
            return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return day;
        }
    }

    public static String weekOf(Date date) {
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(date);
    }
}
