package com.ads.mediation.bridge;

import java.util.Date;

/**
 * Converts between dates and timestamps counted in seconds since 1904-01-01 UTC.
 */
public class NtpTime {

    // seconds between 1904 and 1970
    private static final long SECONDS_BETWEEN_1904_AND_1970 = 2082844800L;

    public static Date toDate(long ntpSeconds) {
        return new Date((ntpSeconds - SECONDS_BETWEEN_1904_AND_1970) * 1000);
    }

    public static long toNtp(Date date) {
        long ts = date.getTime();
        return ts / 1000 + SECONDS_BETWEEN_1904_AND_1970;
    }
}
