package android.text.sdk;

/**
 * Codes of the reported entry events.
 */
public class EventCodes {

    public static class JunkCleanCodes {
        /** Junk clean opened from a push. */
        public static final int ENTRY = 1001;
    }
}
