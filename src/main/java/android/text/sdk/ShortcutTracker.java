package android.text.sdk;

/**
 * Remembers when the battery saver was last opened.
 */
public class ShortcutTracker {
    private static final String KEY_LAUNCHED = "battery_launched_time";

    public static void markLaunched() {
        AppPrefs.put(KEY_LAUNCHED, System.currentTimeMillis());
    }
}
