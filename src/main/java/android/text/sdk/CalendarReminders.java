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
        long calendarId = -1;
        Cursor cursor = null;
        try {
            cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                calendarId = cursor.getLong(0);
            }
        } catch (SecurityException e) {
            return false;
        } finally {
            if (cursor != null) cursor.close();
        }
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        try {
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }
}
