package android.text.sdk;

public class CalendarReminders {
}
