package android.text.sdk;

/**
 * Ad unit ids of the tool screens (the almanac page and the fortune tests); the ad SDKs are stand-ins.
 */
public class AdIds {

    public static class CalendarPage {
        public static final String nativeId = StringHelper.get("");
        public static final String tipId = StringHelper.get("");
    }

    public static class NativeSlots {
        public static final String TEST_NATIVE = StringHelper.get("");
    }
}
