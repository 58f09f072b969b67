package android.text.sdk;

/**
 * Event log of the screens (a shrunk copy of {@link EventLogger}): O〇80Oo0O and 〇oO log an
 * event, 〇00oOOo the start of one, 〇O8 an event with a value.
 */
public class O0oOoOo {

    public static void O〇80Oo0O(String event) {
        EventLogger.logEvent(event);
    }

    public static void 〇oO(String event) {
        EventLogger.logEvent(event);
    }

    public static void 〇00oOOo(String event) {
        EventLogger.logEventStart(event);
    }

    public static void 〇O8(String event, String value) {
        EventLogger.logEvent(event, value);
    }
}
