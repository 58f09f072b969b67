/*
 * Writes an event into the device's first calendar and then a pop-up alert linked to it. It
 * returns false instead of throwing when calendar permission is missing.
 */
package android.text.sdk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Adds an event with a reminder to the first calendar of the device (CalendarContract).
 */
public class CalendarReminders {

    /** returns true when the event was written */
    public static boolean addEvent(Context context, String title, String description, long startTime, long endTime, int remindMinutes) {
        ContentResolver resolver = context.getContentResolver();
        long calendarId;
        try {
            // Without calendar permission the query throws SecurityException, which becomes false.
            // A result of -1 means the device has no calendar.
            calendarId = firstCalendarId(resolver);
        } catch (SecurityException e) {
            return false;
        }
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        // Start and end are milliseconds since the epoch, as CalendarContract expects.
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The calendar provider requires an event time zone on insert, so the device's default is
        // used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        try {
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return false;
            }
            // The new event's URI ends with its id, which links the reminder to the event. If the
            // reminder insert throws SecurityException, false is returned although the event stays
            // written.
            addAlert(resolver, Long.parseLong(uri.getLastPathSegment()), remindMinutes);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** the id of the device's first calendar, or -1 (SecurityException without the permission) */
    public static long firstCalendarId(ContentResolver resolver) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            // Only the _ID of the first row is read, with no selection or order, so "first" is
            // whichever row the provider returns first.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            // Closed in finally so the cursor is released even when the query or the read throws.
            if (cursor != null) cursor.close();
        }
    }

    /** an alert the given minutes before the event (SecurityException without the permission) */
    public static void addAlert(ContentResolver resolver, long eventId, int minutes) {
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
        reminder.put(CalendarContract.Reminders.MINUTES, minutes);
        // For example, minutes = 15 gives an alert 15 minutes before the event's start.
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }
}
