package android.text.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts reported events (per code) in SharedPreferences.
 */
public class ReportHelper {
    private static final String NAME = "report_counts";

    public static void report(int code) {
        Context context = AppContext.get();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String key = String.valueOf(code);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
