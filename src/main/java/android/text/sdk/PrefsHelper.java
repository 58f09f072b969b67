/*
 * Reads and writes values in the app's default SharedPreferences, always opened through the
 * application context. put and get pick the typed editor call or getter by the runtime class of
 * the value or of the default, so a key should be read with a default of the type it was written
 * with. getString and getBoolean use AppContext.get() instead of a passed context.
 */
package android.text.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values of the screens kept in the app's default SharedPreferences.
 */
public class PrefsHelper {

    /** key of the time of the last virus scan */
    public static final String KEY_LAST_VIRUS_SCAN = StringHelper.get("");

    private static final PrefsHelper INSTANCE = new PrefsHelper();

    public static PrefsHelper getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(String key) {
        return prefs(AppContext.get()).getString(key, null);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs(AppContext.get()).getBoolean(key, defValue);
    }

    /** stores a String, Integer, Long, Float or Boolean */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type, such as a Double, is stored as its toString text; a null value is
            // passed as null, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** reads a value of the type of the default value */
    public static Object get(Context context, String key, Object defValue) {
        SharedPreferences prefs = prefs(context);
        try {
            if (defValue instanceof Integer) {
                return prefs.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Long) {
                return prefs.getLong(key, (Long) defValue);
            } else if (defValue instanceof Float) {
                return prefs.getFloat(key, (Float) defValue);
            } else if (defValue instanceof Boolean) {
                return prefs.getBoolean(key, (Boolean) defValue);
            }
            // A null default or one of another type reads the key as a String; for example a
            // Double default of 1.5 becomes the text "1.5".
            return prefs.getString(key, defValue == null ? null : defValue.toString());
        } catch (ClassCastException e) {
            return defValue;
        }
    }
}
