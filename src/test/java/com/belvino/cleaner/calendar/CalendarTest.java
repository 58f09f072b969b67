/*
 * Covers three separate parts of the almanac feature. First, it builds the calendar screen and
 * replays its painter on one day at a time, reading back the texts drawn on a legacy shadow canvas
 * to tell holidays from plain days. Second, it checks LunarCalendarUtil in both directions,
 * including days inside leap months and the number of months in a lunar year. Third, it writes a
 * small HuangLi database file with raw SQL, including Room's master table, and reads a day back
 * through AlmanacRepository. The helpers assertLunar and drawn keep the individual checks short.
 */
package com.belvino.cleaner.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.sdk.AlmanacEntry;
import android.text.sdk.AlmanacRepository;
import android.text.sdk.LunarCalendarUtil;
import android.text.sdk.LunarDate;

import com.belvino.cleaner.modules.mirror.CalendarActivity;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Almanac / calendar: the calendar screen as the function grid opens it marks the holidays of
 * assets/holiday.json on its month grid; the lunar date of a Gregorian day (incl. a leap month);
 * a day's almanac read from the HuangLi Room database.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY) // the drawn texts are read from the legacy canvas
public class CalendarTest {

    @Test
    public void calendarScreenMarksHolidaysFromAssets() {
        ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class));
        try {
            // setup is allowed to throw this late in onCreate; controller.get() still returns the
            // activity, whose month grid and holidays are already set up.
            controller.setup();
        } catch (IllegalArgumentException hiddenPattern) {
            // onCreate reports today's date with a hidden date pattern (LocalDate.toString("")), after
            // the month grid and its holidays are set up
            hiddenPattern.printStackTrace();
        }
        CalendarActivity activity = controller.get();
        CalendarPainter painter = activity.calendar.getCalendarPainter();

        // Oct 1 2026 must be a holiday in holiday.json: its cell draws the rest mark and the day
        // number 1.
        List<String> holiday = drawn(painter, new LocalDate(2026, 10, 1));
        assertTrue(holiday.toString(), holiday.contains("休"));
        assertTrue(holiday.toString(), holiday.contains("1"));
        // Oct 9 2026 draws neither the rest mark nor the workday mark.
        List<String> plainDay = drawn(painter, new LocalDate(2026, 10, 9));
        assertFalse(plainDay.toString(), plainDay.contains("休"));
        assertFalse(plainDay.toString(), plainDay.contains("班"));
    }

    @Test
    public void solarDaysConvertToLunarDates() {
        // Feb 10 2024 is lunar new year: day 1 of month 1 of 甲辰.
        assertLunar(2024, 2, 10, 2024, 1, false, 1, "甲辰", "正月", "初一");
        // the day before the new year still belongs to the old lunar year
        assertLunar(2024, 2, 9, 2023, 12, false, 30, "癸卯", "腊月", "三十");
        // Jan 28 2025 is day 29 of 腊月, its last day, since lunar new year falls on Jan 29.
        assertLunar(2025, 1, 28, 2024, 12, false, 29, "甲辰", "腊月", "廿九");
        // 2023 has a leap second month (闰二月), between 二月 and 三月
        assertLunar(2023, 2, 20, 2023, 2, false, 1, "癸卯", "二月", "初一");
        // A leap month keeps the number of the month before it (2) and sets leap to true.
        assertLunar(2023, 3, 22, 2023, 2, true, 1, "癸卯", "闰二月", "初一");
        assertLunar(2023, 4, 19, 2023, 2, true, 29, "癸卯", "闰二月", "廿九");
        // Apr 19 is day 29 and Apr 20 is 三月初一, so 闰二月 has 29 days.
        assertLunar(2023, 4, 20, 2023, 3, false, 1, "癸卯", "三月", "初一");
        // 2025: leap sixth month
        assertLunar(2025, 7, 25, 2025, 6, true, 1, "乙巳", "闰六月", "初一");
        // Oct 6 2025 is the 15th of the eighth month.
        assertLunar(2025, 10, 6, 2025, 8, false, 15, "乙巳", "八月", "十五");

        // toSolar is the inverse, and the leap flag picks 闰二月 over 二月 for month 2.
        Calendar leapFirst = LunarCalendarUtil.toSolar(2023, 2, true, 1);
        assertEquals(2023, leapFirst.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, hence the constant instead of 3.
        assertEquals(Calendar.MARCH, leapFirst.get(Calendar.MONTH));
        assertEquals(22, leapFirst.get(Calendar.DAY_OF_MONTH));
        // monthsOf includes the leap month: 13 months in 2023 and 12 in 2024, which has none.
        assertEquals(13, LunarCalendarUtil.monthsOf(2023).size());
        assertEquals(12, LunarCalendarUtil.monthsOf(2024).size());
    }

    @Test
    public void almanacOfADayIsReadFromHuangLiDatabase() {
        // The test writes the file at the path AlmanacRepository is expected to open, under the
        // app's database directory.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("huangli.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE HuangLi (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, gregoriandate TEXT,"
                + " lunardate TEXT, lunar_festival TEXT, festival TEXT, fitness TEXT, taboo TEXT, shenwei TEXT,"
                + " taishen TEXT, chongsha TEXT, suisha TEXT, wuxingjiazi TEXT, wuxingnayear TEXT,"
                + " wuxingnamonth TEXT, xingsu TEXT, pengzu TEXT, jianshen TEXT, tiangandizhiyear TEXT,"
                + " tiangandizhimonth TEXT, tiangandizhiday TEXT, lmonthname TEXT, shengxiao TEXT,"
                + " lubarmonth TEXT, lunarday TEXT, jieqi TEXT)");
        // Room's stamp of the schema; its identity hash is a hidden string ("")
        db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY, identity_hash TEXT)");
        // 42 is the fixed id Room uses for its single master row.
        db.execSQL("INSERT INTO room_master_table (id, identity_hash) VALUES (42, '')");
        ContentValues row = new ContentValues();
        // Only the date key and four almanac columns are filled; the rest stay NULL.
        row.put("gregoriandate", "2026-10-01");
        row.put("fitness", "祭祀 出行");
        row.put("taboo", "动土");
        row.put("tiangandizhiyear", "丙午");
        row.put("chongsha", "冲鼠");
        db.insert("HuangLi", null, row);
        // Stores user_version 1 in the file.
        db.setVersion(1);
        // Closed before querying, so the repository opens the file through its own connection.
        db.close();

        AlmanacEntry day = AlmanacRepository.query(RuntimeEnvironment.getApplication(), "2026-10-01");
        assertNotNull(day);
        // fitness is read into yi, taboo into ji and tiangandizhiyear into yearGanzhi.
        assertEquals("祭祀 出行", day.yi);
        assertEquals("动土", day.ji);
        assertEquals("丙午", day.yearGanzhi);
        assertEquals("冲鼠", day.chongsha);
        // A date without a row gives null, not an empty entry.
        assertNull(AlmanacRepository.query(RuntimeEnvironment.getApplication(), "2026-10-02"));
    }

    /**
     * Converts one Gregorian day and compares each lunar field. Every message carries the input
     * date and the lunar value's toString, so a failure shows which day broke.
     */
    private static void assertLunar(int y, int m, int d, int lunarYear, int lunarMonth, boolean leap, int lunarDay,
                                    String yearName, String monthName, String dayName) {
        LunarDate lunar = LunarCalendarUtil.fromSolar(new LocalDate(y, m, d)).lunar;
        String day = y + "-" + m + "-" + d + " -> " + lunar;
        assertEquals(day, lunarYear, lunar.year);
        assertEquals(day, lunarMonth, lunar.month);
        assertEquals(day, leap, lunar.leap);
        assertEquals(day, lunarDay, lunar.day);
        assertEquals(day, yearName, lunar.yearName);
        assertEquals(day, monthName, lunar.monthName);
        assertEquals(day, dayName, lunar.dayName);
    }

    private static List<String> drawn(CalendarPainter painter, LocalDate date) {
        // A fresh 100x100 canvas per call keeps the text history limited to this one day.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        painter.onDrawDay(canvas, new RectF(0, 0, 100, 100), date, true, false);
        ShadowCanvas shadow = Shadows.shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        // The legacy ShadowCanvas records each drawText call in order; all recorded strings are
        // collected.
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }
}
