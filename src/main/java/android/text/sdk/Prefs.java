/*
 * Gives static string and int access to the private preferences file "app_prefs", opened through
 * MyApp.appContext, so it works without a caller's context once that field is set. PrefsUtil opens
 * the same file name, so each sees the other's values.
 */
package android.text.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.gd.nnclean.MyApp;

/** The app's SharedPreferences without a context at hand. */
public final class Prefs {
    private static final String PREFS = "app_prefs";

    private Prefs() {
    }

    private static SharedPreferences prefs() {
        return MyApp.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
