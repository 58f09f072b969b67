package com.ads.mediation.bridge;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared constants of the content screens: the preference key prefix and the date formats.
 */
public final class ConfigConstants {

    /** Month and day, as the forty-day forecast shows them. */
    public static final SimpleDateFormat formatter = new SimpleDateFormat(StringTable.decode(""), Locale.getDefault());

    private ConfigConstants() {
    }

    public static String getKeyPrefix() {
        return AppUtils2.instance.getKeyPrefix();
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
