package android.text.sdk;

/**
 * Codes of the battery saver events.
 */
public class AnalyticsEvents {

    public static class BatteryEntry {
        /** Battery saver opened from a push. */
        public static final int ENTRY_CLICK = 1003;
    }
}
