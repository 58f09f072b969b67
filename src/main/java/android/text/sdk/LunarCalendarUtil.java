package android.text.sdk;

import android.icu.util.Calendar;
import android.icu.util.ChineseCalendar;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Converts between Gregorian days and the Chinese lunar calendar (android.icu's ChineseCalendar)
 * and names the lunar years, months and days.
 */
public final class LunarCalendarUtil {

    /** ChineseCalendar's extended year minus the Gregorian year in which the lunar year begins. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] TENS = {"初", "十", "廿", "三"};

    private LunarCalendarUtil() {
    }

    /** A Gregorian day with its lunar date. */
    public static final class Day {
        public final LocalDate solar;
        public final LunarDate lunar;

        Day(LocalDate solar, LunarDate lunar) {
            this.solar = solar;
            this.lunar = lunar;
        }
    }

    public static Day fromSolar(LocalDate date) {
        return new Day(date, toLunar(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth()));
    }

    /** The lunar date of a Gregorian day (month 1..12). */
    public static LunarDate toLunar(int year, int month, int day) {
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.setTimeInMillis(new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
        return lunarOf(calendar);
    }

    /** The Gregorian day (at midnight) of a lunar date; a day past the month's end gives its last day. */
    public static java.util.Calendar toSolar(int lunarYear, int month, boolean leap, int day) {
        ChineseCalendar calendar = firstDayOf(lunarYear, month, leap);
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.max(1, Math.min(day, last)));
        java.util.Calendar solar = java.util.Calendar.getInstance();
        solar.setTimeInMillis(calendar.getTimeInMillis());
        solar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        solar.set(java.util.Calendar.MINUTE, 0);
        solar.set(java.util.Calendar.SECOND, 0);
        solar.set(java.util.Calendar.MILLISECOND, 0);
        return solar;
    }

    /** The months of a lunar year in order (12, or 13 with a leap month), each as its first day. */
    public static List<LunarDate> monthsOf(int lunarYear) {
        List<LunarDate> months = new ArrayList<>();
        ChineseCalendar calendar = firstDayOf(lunarYear, 1, false);
        int extendedYear = calendar.get(Calendar.EXTENDED_YEAR);
        while (calendar.get(Calendar.EXTENDED_YEAR) == extendedYear) {
            months.add(lunarOf(calendar));
            calendar.add(Calendar.MONTH, 1);
        }
        return months;
    }

    /** The number of days (29 or 30) of a lunar month. */
    public static int daysInMonth(int lunarYear, int month, boolean leap) {
        return firstDayOf(lunarYear, month, leap).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The name of a lunar day, 1..30: 初一 .. 初十, 十一 .. 二十, 廿一 .. 三十. */
    public static String dayName(int day) {
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return TENS[(day - 1) / 10] + DIGITS[(day - 1) % 10];
    }

    /** The name of a lunar month, e.g. 正月, 闰四月. */
    public static String monthName(int month, boolean leap) {
        return (leap ? "闰" : "") + MONTH_NAMES[month - 1] + "月";
    }

    private static ChineseCalendar firstDayOf(int lunarYear, int month, boolean leap) {
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.clear();
        calendar.set(Calendar.EXTENDED_YEAR, lunarYear + EXTENDED_YEAR_OFFSET);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.IS_LEAP_MONTH, leap ? 1 : 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.getTimeInMillis();
        return calendar;
    }

    private static LunarDate lunarOf(ChineseCalendar calendar) {
        int extendedYear = calendar.get(Calendar.EXTENDED_YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        boolean leap = calendar.get(Calendar.IS_LEAP_MONTH) == 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int cycle = Math.floorMod(extendedYear - 1, 60);
        String yearName = "" + STEMS.charAt(cycle % 10) + BRANCHES.charAt(cycle % 12);
        String yearSuffix = ANIMALS.charAt(cycle % 12) + "年";
        return new LunarDate(extendedYear - EXTENDED_YEAR_OFFSET, month, leap, day,
                yearName, yearSuffix, monthName(month, leap), dayName(day));
    }
}
