/*
 * Splits whole seconds into hours, minutes and seconds, dropping leftover milliseconds: 3725000
 * gives "1:02:05" and 65000 gives "1:05".
 */
package android.text.sdk;

import java.util.Locale;

/**
 * Formats a duration (ms) as m:ss or h:mm:ss.
 */
public class TimeFormatter {
    public static final TimeFormatter formatter = new TimeFormatter();

    public String format(long durationMs) {
        long seconds = durationMs / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }
}
