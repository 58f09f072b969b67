package android.text.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.gd.nnclean.MyApp;

/**
 * Keeps the virus scan counts in SharedPreferences: the risks found by the last scan, the part
 * still waiting to be cleaned, and the saved split of the count between the two scan phases.
 */
public final class VirusCountReporter {
    private static final String PREFS = "virus_count";
    private static final String KEY_COUNT = "virus_count";
    private static final String KEY_PENDING = "pending_count";
    private static final String KEY_START = "split_start";
    private static final String KEY_END = "split_end";

    private VirusCountReporter() {
    }

    private static SharedPreferences prefs() {
        return MyApp.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getCount() {
        return prefs().getInt(KEY_COUNT, 0);
    }

    public static int getVirusCount() {
        return getCount();
    }

    public static void setVirusCount(int count) {
        SharedPreferences.Editor editor = prefs().edit().putInt(KEY_COUNT, count);
        if (count < 0) {
            editor.remove(KEY_START).remove(KEY_END);
        }
        editor.apply();
    }

    /** The count found by the last result screen; it is also what still waits to be cleaned. */
    public static void reportCount(int count) {
        prefs().edit().putInt(KEY_COUNT, count).putInt(KEY_PENDING, count).apply();
    }

    public static int getPendingCount() {
        return prefs().getInt(KEY_PENDING, 0);
    }

    public static void setPendingCount(int count) {
        prefs().edit().putInt(KEY_PENDING, count).apply();
    }

    public static int getSavedStart() {
        return prefs().getInt(KEY_START, -1);
    }

    public static int getSavedEnd() {
        return prefs().getInt(KEY_END, -1);
    }

    public static void saveStart(int start) {
        prefs().edit().putInt(KEY_START, start).apply();
    }

    public static void saveEnd(int end) {
        prefs().edit().putInt(KEY_END, end).apply();
    }
}
