package android.text.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Draws a day of the almanac's month calendar: the day number, its lunar day below, a 休 mark on
 * holidays and a 班 mark on moved working days; the chosen day in a filled circle, days of other
 * months greyed.
 */
public class HolidayCalendarPainter implements CalendarPainter {

    private static final int ACCENT = Color.parseColor("#FFE25B45");
    private static final int WORKDAY = Color.parseColor("#FF4A90E2");

    private final Set<String> holidays = new HashSet<>();
    private final Set<String> workdays = new HashSet<>();
    private final Map<LocalDate, String> lunarNames = new HashMap<>();
    private final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lunarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HolidayCalendarPainter(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setTextSize(17 * density);
        lunarPaint.setTextAlign(Paint.Align.CENTER);
        lunarPaint.setTextSize(10 * density);
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setTextSize(9 * density);
        circlePaint.setColor(ACCENT);
    }

    /** The holidays and the moved working days, each as yyyy-MM-dd. */
    public void setHolidays(List<String> holidayList, List<String> workdayList) {
        holidays.clear();
        workdays.clear();
        if (holidayList != null) {
            holidays.addAll(holidayList);
        }
        if (workdayList != null) {
            workdays.addAll(workdayList);
        }
    }

    @Override
    public void onDrawDay(Canvas canvas, RectF rect, LocalDate date, boolean inMonth, boolean selected) {
        if (selected) {
            canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) * 0.45f, circlePaint);
        }
        int textColor = selected ? Color.WHITE : inMonth ? Color.BLACK : Color.LTGRAY;
        dayPaint.setColor(textColor);
        lunarPaint.setColor(selected ? Color.WHITE : inMonth ? Color.GRAY : Color.LTGRAY);
        float dayBaseline = rect.centerY();
        canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.centerX(), dayBaseline, dayPaint);
        canvas.drawText(lunarName(date), rect.centerX(), dayBaseline - lunarPaint.ascent() + 2, lunarPaint);

        String key = date.toString();
        String mark = holidays.contains(key) ? "休" : workdays.contains(key) ? "班" : null;
        if (mark != null) {
            markPaint.setColor(selected ? Color.WHITE : holidays.contains(key) ? ACCENT : WORKDAY);
            canvas.drawText(mark, rect.right - rect.width() * 0.2f, rect.top - markPaint.ascent() + 2, markPaint);
        }
    }

    /** The lunar day's name, the month's name on its first day. */
    private String lunarName(LocalDate date) {
        String name = lunarNames.get(date);
        if (name == null) {
            LunarDate lunar = LunarCalendarUtil.fromSolar(date).lunar;
            name = lunar.day == 1 ? lunar.monthName : lunar.dayName;
            lunarNames.put(date, name);
        }
        return name;
    }
}
