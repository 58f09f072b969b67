package android.text.sdk;

/**
 * Codes of the reported entry events: EventCodes under the name the network speed test screen uses.
 */
public class ReportEvents extends EventCodes {
}
