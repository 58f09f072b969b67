/*
 * Stores and reads single values in the app's default SharedPreferences, always through the
 * application context. Many setters are plain aliases that lead into the four typed put methods.
 * Each getter returns the default instead of failing when the key holds a value of another type.
 */
package android.text.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Records of the cleaning screens (times, counts, flags), kept in the app's default SharedPreferences.
 */
public class CleanRecordUtil {

    private static SharedPreferences prefs() {
        // Relies on AppContext.get() returning a context. Callers holding their own context can
        // use getBoolean(Context, ...) instead.
        return prefs(AppContext.get());
    }

    private static SharedPreferences prefs(Context context) {
        // The application context is taken so that passing an activity reaches the same
        // preferences file.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void put(String key, int value) {
        // apply() makes the value visible to readers at once and writes it to disk in the
        // background, returning no result.
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void save(String key, long value) {
        // The Java type of the argument picks the put overload. For example, save("k", 5) widens 5
        // to long and stores a long, which getInt("k", 0) cannot read, so it returns 0.
        put(key, value);
    }

    public static void save(String key, String value) {
        put(key, value);
    }

    public static void saveLong(String key, long value) {
        put(key, value);
    }

    public static void saveTime(String key, long value) {
        put(key, value);
    }

    public static void setLastTime(String key, long value) {
        put(key, value);
    }

    public static void record(String key, long value) {
        put(key, value);
    }

    public static void recordTime(String key, long value) {
        put(key, value);
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void setInt(String key, int value) {
        put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void setBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void saveFlag(String key, boolean value) {
        put(key, value);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void setString(String key, String value) {
        put(key, value);
    }

    public static void saveString(String key, String value) {
        put(key, value);
    }

    public static int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        try {
            return prefs().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static long getLong(String key, long defValue) {
        try {
            return prefs().getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(AppContext.get(), key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        try {
            return prefs(context).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean getFlag(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static String getString(String key) {
        // Null is returned for a missing key or one holding a non-string.
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        try {
            return prefs().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }
}
