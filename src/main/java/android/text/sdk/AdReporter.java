/*
 * Each ad step becomes one EventLogger.logEvent call. Every method except reportEvent puts a fixed
 * event name first ("ad_request", "ad_show" and so on) and then passes its own arguments on
 * unchanged, in the order they are declared. A log reader can therefore tell the steps apart by
 * that first value alone.
 */
package android.text.sdk;

/**
 * Reports the steps of an ad's life (request, load, show, click, error, finish) to the app's
 * event log. There is no ad back end: the reports stay local.
 */
public class AdReporter {

    /**
     * The Slot constant itself is passed after the fixed name "ad_slot"; this method does not turn
     * it into a string.
     */
    public static void report(AdSlots.Slot slot) {
        EventLogger.logEvent("ad_slot", slot);
    }

    /**
     * The caller supplies the event name here. The arguments go out as slot id, slot key, action,
     * session id, platform. The other methods start with session id and platform, so callers must
     * not copy an argument order from one method to another.
     */
    public static void reportEvent(String event, String slotId, String slotKey, String action,
                                   String sessionId, String platform) {
        EventLogger.logEvent(event, slotId, slotKey, action, sessionId, platform);
    }

    public static void reportRequest(String sessionId, String platform, String action,
                                     String slotId, String slotKey, String adKey) {
        EventLogger.logEvent("ad_request", sessionId, platform, action, slotId, slotKey, adKey);
    }

    public static void reportLoaded(String sessionId, String platform, String action,
                                    String slotId, String slotKey, String adKey) {
        EventLogger.logEvent("ad_loaded", sessionId, platform, action, slotId, slotKey, adKey);
    }

    /**
     * The three extras follow the ad key in the order given, and nothing here checks them.
     * reportClickResult below has the same shape under "ad_click".
     */
    public static void reportShowResult(String sessionId, String platform, String action, String slotId,
                                        String slotKey, String adKey, String extra1, String extra2, String extra3) {
        EventLogger.logEvent("ad_show", sessionId, platform, action, slotId, slotKey, adKey, extra1, extra2, extra3);
    }

    public static void reportClickResult(String sessionId, String platform, String action, String slotId,
                                         String slotKey, String adKey, String extra1, String extra2, String extra3) {
        EventLogger.logEvent("ad_click", sessionId, platform, action, slotId, slotKey, adKey, extra1, extra2, extra3);
    }

    public static void reportError(String sessionId, String platform, String action,
                                   String slotId, String slotKey, String adKey, String error) {
        // The error text comes last, after the same six values that reportRequest sends.
        EventLogger.logEvent("ad_error", sessionId, platform, action, slotId, slotKey, adKey, error);
    }

    public static void reportFinish(String sessionId, String platform, String action,
                                    String slotId, String slotKey, String adKey) {
        EventLogger.logEvent("ad_finish", sessionId, platform, action, slotId, slotKey, adKey);
    }
}
