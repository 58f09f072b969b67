package android.text.sdk;

/**
 * Turns a birthday (Gregorian year, month 1..12, day) into its lunar date text, e.g. 甲辰龙年正月初一.
 */
public final class DateConverter {

    private DateConverter() {
    }

    public static String convert(int year, int month, int day) {
        return LunarCalendarUtil.toLunar(year, month, day).toString();
    }
}
