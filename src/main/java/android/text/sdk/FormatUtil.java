package android.text.sdk;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public final class FormatUtil {
    private static final String[] UNITS = {"B/s", "KB/s", "MB/s", "GB/s"};

    private FormatUtil() {
    }

    /** The value rounded half-up to the given decimals. */
    public static String roundToString(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    /** A speed in bytes per second as {value, unit}. */
    public static String[] formatSpeed(long bytesPerSecond) {
        double value = Math.max(0, bytesPerSecond);
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{format(value, 2), UNITS[unit]};
    }
}
