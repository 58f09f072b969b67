package android.text.sdk;

import android.os.SystemClock;

/** Marks the start of a virus-scan session. */
public final class SessionTracker {
    private static long startTime;

    private SessionTracker() {
    }

    public static void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    /** Milliseconds since start(), 0 when none started. */
    public static long elapsed() {
        return startTime == 0 ? 0 : SystemClock.elapsedRealtime() - startTime;
    }
}
