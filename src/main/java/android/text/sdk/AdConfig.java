package android.text.sdk;

/**
 * Ad switches and placements: the ad SDKs are not part of the build, so ads are off.
 */
public class AdConfig {

    public static class Placement {
        public static final String NATIVE = StringHelper.get("");
        public static final String RESULT = StringHelper.get("");
    }

    public static class Scene {
        public static final String FLOAT_BIG_SCENE = StringHelper.get("");
    }

    public static class AdIds {
        public static final String FUNCTION_NATIVE = StringHelper.get("");
    }

    public static boolean isAdEnabled() {
        return false;
    }

    public static boolean isAdDisabled() {
        return true;
    }

    public static boolean isAdBlocked() {
        return true;
    }
}
