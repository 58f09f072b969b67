/*
 * Stores and reads values in the private "app_prefs" file, the same file Prefs opens, picking the
 * typed editor call or getter from the runtime class of the value or of the default. get catches
 * nothing, so reading a key stored with another type than the default's throws ClassCastException
 * to the caller.
 */
package android.text.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Typed SharedPreferences access: the type of the default value picks the type read or written. */
public final class PrefsUtil {
    private static final String PREFS = "app_prefs";

    private PrefsUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Types other than Boolean, Integer, Long and Float are stored as their toString text;
            // a null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = prefs(context);
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // A null default reads a String with a null default, so a missing key returns null.
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
