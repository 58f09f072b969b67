/*
 * Turns a byte count into a number and unit. It divides by 1024 until the value falls below 1024
 * or reaches TB, then rounds half-up. Every other method wraps splitWithScale with scale 1 or 0
 * and either joins the two parts or picks one.
 */
package android.text.sdk;

import java.math.BigDecimal;

/**
 * Byte counts as text: "12.3MB", or split into {"12.3", "MB"}.
 */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** {value, unit} with the given number of decimals */
    public static String[] splitWithScale(long size, int scale) {
        // Zero and negative sizes both give {"0", "B"}.
        if (size <= 0) {
            return new String[]{"0", UNITS[0]};
        }
        double value = size;
        int unit = 0;
        // Example: 1536 bytes divides once to 1.5 with unit KB, so format gives "1.5KB". The TB
        // cap means 2^50 bytes stays "1024.0TB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes never get decimals: 500 with scale 1 gives "500", not "500.0".
        String text = new BigDecimal(value).setScale(unit == 0 ? 0 : scale, BigDecimal.ROUND_HALF_UP).toPlainString();
        return new String[]{text, UNITS[unit]};
    }

    public static String format(long size) {
        String[] parts = splitWithScale(size, 1);
        return parts[0] + parts[1];
    }

    public static String formatSize(long size) {
        return format(size);
    }

    public static String formatShort(long size) {
        String[] parts = splitWithScale(size, 0);
        return parts[0] + parts[1];
    }

    public static String toSoftCacheSize(long size) {
        return format(size);
    }

    public static String formatWithScale(long size, int scale) {
        String[] parts = splitWithScale(size, scale);
        return parts[0] + parts[1];
    }

    public static String formatValue(long size) {
        return splitWithScale(size, 1)[0];
    }

    public static String formatUnit(long size) {
        return splitWithScale(size, 1)[1];
    }

    public static String[] split(long size) {
        return splitWithScale(size, 1);
    }

    public static String[] splitSize(long size) {
        return splitWithScale(size, 1);
    }

    public static String[] formatParts(long size) {
        return splitWithScale(size, 1);
    }

    public static String[] splitSizeUnits(long size) {
        return splitWithScale(size, 1);
    }

    public static String[] splitSizeRounded(long size) {
        return splitWithScale(size, 0);
    }

    /** DecimalFormat pattern: one decimal under 100, none above */
    public static String formatPattern(float value) {
        return value < 100 ? "0.0" : "0";
    }

}
