package android.text.sdk;

/**
 * Duration of a counting animation: 20 ms a step, from 300 ms to 2 s.
 */
public class DurationUtil {

    private static final long PER_STEP = 20L;
    private static final long MIN = 300L;
    private static final long MAX = 2000L;

    public static long calculate(int from, int to) {
        long duration = Math.abs((long) to - from) * PER_STEP;
        return Math.max(MIN, Math.min(MAX, duration));
    }
}
