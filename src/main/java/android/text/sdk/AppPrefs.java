/*
 * Reads and writes single values in one private SharedPreferences file through static get/put
 * overloads, each picked by the type of the default or the value. Every call fetches the file
 * again through AppContext, so AppContext must be set before the first call.
 */
package android.text.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings in SharedPreferences (static access).
 */
public class AppPrefs {
    private static final String NAME = "app_prefs";

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static long get(String key, long def) {
        // If a key was written with another type's put, the getter throws ClassCastException
        // instead of returning def.
        return prefs().getLong(key, def);
    }

    public static int get(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static boolean get(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static String get(String key, String def) {
        return prefs().getString(key, def);
    }

    /**
     * apply() writes to disk in the background, but a get right after it already sees the new
     * value in memory.
     */
    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
