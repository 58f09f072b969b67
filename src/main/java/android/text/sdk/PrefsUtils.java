package android.text.sdk;

/**
 * App settings (static access), same store as {@link AppPrefs}.
 */
public class PrefsUtils {

    public static void putLong(String key, long value) {
        AppPrefs.put(key, value);
    }
}
