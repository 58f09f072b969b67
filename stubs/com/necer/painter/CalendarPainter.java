/*
 * Stand-in for ncalendar (com.necer), which no registry serves: a small working replacement with
 * only the members the app calls.
 */
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.joda.time.LocalDate;

/** Draws one day cell of the calendar. */
public interface CalendarPainter {
    /**
     * @param rect         the cell
     * @param date         the day
     * @param inMonth      whether the day belongs to the month shown (else it fills a row)
     * @param selected     whether the day is the chosen one
     */
    void onDrawDay(Canvas canvas, RectF rect, LocalDate date, boolean inMonth, boolean selected);
}
