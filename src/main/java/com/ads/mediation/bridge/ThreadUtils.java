package com.ads.mediation.bridge;

import java.util.concurrent.TimeUnit;

/**
 * Time helpers of the background tasks.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /** Seconds to milliseconds. */
    public static long toMillis(long seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }
}
