/*
 * Stand-in for ncalendar (com.necer), which no registry serves: a small working replacement with
 * only the members the app calls.
 */
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

/**
 * A month calendar: a grid of the weeks (Monday first) of the shown month. Tapping a day chooses
 * it (a day of the next or previous month turns to that month); each choice is reported to the
 * listener. The cells are drawn by the calendar painter.
 */
public class Miui10Calendar extends View {

    public interface OnCalendarChangedListener {
        void onCalendarChange(Miui10Calendar calendar, int year, int month, LocalDate localDate);
    }

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private CalendarPainter painter;
    private OnCalendarChangedListener listener;
    private LocalDate selected = new LocalDate();
    private boolean monthStretchEnable;
    private final RectF cell = new RectF();

    public Miui10Calendar(Context context) {
        this(context, null);
    }

    public Miui10Calendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Miui10Calendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        painter = new DefaultPainter(context.getResources().getDisplayMetrics().density);
    }

    /** Sets the listener and reports the chosen day to it at once. */
    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
        notifyChanged();
    }

    public CalendarPainter getCalendarPainter() {
        return painter;
    }

    public void setCalendarPainter(CalendarPainter painter) {
        this.painter = painter;
        invalidate();
    }

    /** Whether the month grid fills the view's height (else its rows keep their own height). */
    public void setMonthStretchEnable(boolean enable) {
        this.monthStretchEnable = enable;
        requestLayout();
        invalidate();
    }

    /** Chooses today. */
    public void toToday() {
        select(new LocalDate());
    }

    /** Chooses the day given as yyyy-MM-dd; other text is ignored. */
    public void jumpDate(String date) {
        try {
            select(LocalDate.parse(date));
        } catch (RuntimeException e) {
            // not a date
        }
    }

    private void select(LocalDate date) {
        selected = date;
        invalidate();
        notifyChanged();
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onCalendarChange(this, selected.getYear(), selected.getMonthOfYear(), selected);
        }
    }

    private LocalDate firstCellDate() {
        LocalDate first = selected.withDayOfMonth(1);
        return first.minusDays(first.getDayOfWeek() - 1);
    }

    private float rowHeight() {
        float natural = getResources().getDisplayMetrics().density * 48;
        return monthStretchEnable && getHeight() > 0 ? getHeight() / (float) ROWS : natural;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int natural = (int) (getResources().getDisplayMetrics().density * 48 * ROWS);
        setMeasuredDimension(width, resolveSize(natural, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = rowHeight();
        LocalDate date = firstCellDate();
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                cell.set(column * cellWidth, row * cellHeight, (column + 1) * cellWidth, (row + 1) * cellHeight);
                if (painter != null) {
                    painter.onDrawDay(canvas, cell, date,
                            date.getMonthOfYear() == selected.getMonthOfYear(), date.equals(selected));
                }
                date = date.plusDays(1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int column = Math.min(COLUMNS - 1, (int) (event.getX() / (getWidth() / (float) COLUMNS)));
            int row = Math.min(ROWS - 1, (int) (event.getY() / rowHeight()));
            if (column >= 0 && row >= 0) {
                select(firstCellDate().plusDays(row * COLUMNS + column));
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Draws the day number; the chosen day in a filled circle, other months' days greyed. */
    private static class DefaultPainter implements CalendarPainter {
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DefaultPainter(float density) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(16 * density);
            circlePaint.setColor(Color.parseColor("#FF4A90E2"));
        }

        @Override
        public void onDrawDay(Canvas canvas, RectF rect, LocalDate date, boolean inMonth, boolean selected) {
            if (selected) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) * 0.4f, circlePaint);
            }
            textPaint.setColor(selected ? Color.WHITE : inMonth ? Color.BLACK : Color.LTGRAY);
            float baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.centerX(), baseline, textPaint);
        }
    }
}
