/*
 * Formats the current time by a given pattern in Locale.US, so names and digits don't follow the
 * device locale.
 */
package android.text.sdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the current time.
 */
public final class DateFormatUtil {

    /** A day: yyyy-MM-dd. */
    public static final String dayPattern = "yyyy-MM-dd";

    private DateFormatUtil() {
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
