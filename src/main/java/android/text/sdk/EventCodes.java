package android.text.sdk;

/**
 * Codes of the reported entry events.
 */
public class EventCodes {

    public static class JunkCleanCodes {
        /** Junk clean opened from a push. */
        public static final int ENTRY = 1001;
    }

    public static class Notification {
        /** Network speed test opened from a notification. */
        public static final int NET_SPEED_TEST = 1002;
    }
}
