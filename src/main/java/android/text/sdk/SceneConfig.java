package android.text.sdk;

/**
 * Ad scenes: the ad SDKs are not part of the build, so the scenes' ads are off.
 */
public class SceneConfig {

    public static class Scene {
        public static final String BOOST_ENTRY = StringHelper.get("");
        public static final String AD_SHOW = StringHelper.get("");
    }

    public static boolean isAdEnabled() {
        return false;
    }
}
