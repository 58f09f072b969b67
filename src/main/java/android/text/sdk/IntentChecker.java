package android.text.sdk;

/**
 * Checks a zoom level that an intent hands to the magnifier.
 */
public final class IntentChecker {

    private IntentChecker() {
    }

    /** Whether the level is a zoom step of the magnifier's bar (0..100), to be applied at once. */
    public static boolean isReady(int level) {
        return level >= 0 && level <= 100;
    }
}
