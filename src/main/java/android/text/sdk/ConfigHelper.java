package android.text.sdk;

/**
 * Remote feature switches: the remote configuration is not part of the build, the extra (lucky-draw) tab stays off.
 */
public class ConfigHelper {

    public static boolean isFeatureEnabled() {
        return false;
    }
}
