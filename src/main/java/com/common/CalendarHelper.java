package com.common;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.sdk.CalendarReminders;

import com.ads.mediation.bridge.AppContext;

import java.util.TimeZone;

/**
 * The sign-in reminder in the device calendar (CalendarContract): an event on the first
 * calendar that repeats daily with an alert, and its removal by title.
 */
public final class CalendarHelper {

    public static final long EVENT_LENGTH = 60 * 60 * 1000L;

    private CalendarHelper() {
    }

    /** Creates an event starting at the time; returns its id, or -1 without a calendar or permission. */
    public static long createEvent(long startMillis, String title) {
        ContentResolver resolver = AppContext.context.getContentResolver();
        try {
            long calendarId = CalendarReminders.firstCalendarId(resolver);
            if (calendarId < 0) {
                return -1;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DTSTART, startMillis);
            event.put(CalendarContract.Events.DTEND, startMillis + EVENT_LENGTH);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            return uri == null ? -1 : ContentUris.parseId(uri);
        } catch (SecurityException e) {
            return -1;
        }
    }

    /** Names the event, repeats it daily for the given days and adds an alert at its start. */
    public static void addReminder(Context context, String title, String description, long eventId, int days) {
        if (eventId < 0) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=" + days);
            event.put(CalendarContract.Events.DURATION, "PT1H");
            event.putNull(CalendarContract.Events.DTEND);
            resolver.update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), event, null, null);
            CalendarReminders.addAlert(resolver, eventId, 0);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** Removes the reminder events with the title. */
    public static void showCalendarTips(Context context, String title) {
        try {
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + "=?", new String[]{title});
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
