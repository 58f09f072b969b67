package android.text.sdk;

/**
 * A day of the Chinese lunar calendar, with its names (as LunarCalendarUtil makes them).
 */
public class LunarDate {

    /** The lunar year, counted as the Gregorian year in which it begins. */
    public final int year;
    /** The month, 1..12 (a leap month has the number of the month before it). */
    public final int month;
    public final boolean leap;
    /** The day of the month, 1..30. */
    public final int day;

    /** The year's stem and branch, e.g. 甲辰. */
    public final String yearName;
    /** The year's animal and 年, e.g. 龙年. */
    public final String yearSuffix;
    /** e.g. 正月, 闰二月, 冬月, 腊月. */
    public final String monthName;
    /** e.g. 初一, 十五, 廿三, 三十. */
    public final String dayName;

    LunarDate(int year, int month, boolean leap, int day,
              String yearName, String yearSuffix, String monthName, String dayName) {
        this.year = year;
        this.month = month;
        this.leap = leap;
        this.day = day;
        this.yearName = yearName;
        this.yearSuffix = yearSuffix;
        this.monthName = monthName;
        this.dayName = dayName;
    }

    @Override
    public String toString() {
        return yearName + yearSuffix + monthName + dayName;
    }
}
