package com.bridge;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in milliseconds with a date pattern.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
