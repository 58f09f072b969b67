package com.ads.mediation.bridge;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Key of the current day (yyyyMMdd) for the daily task records.
 */
public final class DayKeyProvider {

    private DayKeyProvider() {
    }

    public static String todayKey() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
