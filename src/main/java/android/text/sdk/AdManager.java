package android.text.sdk;

/**
 * Ad loading: the ad SDKs are not part of the build, no ad is ever ready.
 */
public class AdManager {

    public static class AdIds {
        public static final String nativeAdId = StringHelper.get("");
    }

    public static boolean isAdReady() {
        return false;
    }
}
