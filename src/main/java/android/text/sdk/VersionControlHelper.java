/*
 * Reads the version-control switches, stored as a JSON string under one key of the private
 * "version_control" preferences, and parses them with Gson into a VersionControlBean.
 */
package android.text.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvino.cleaner.bean.VersionControlBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The per-version switches (version-control config), kept as JSON in SharedPreferences.
 */
public class VersionControlHelper {

    private static final String PREFS = "version_control";
    private static final String KEY_CONFIG = "config";

    /** the stored switches, or null when none are stored */
    public static VersionControlBean loadVersionControl(Context context) {
        String json = prefs(context).getString(KEY_CONFIG, null);
        if (json == null) {
            return null;
        }
        try {
            // Malformed JSON yields null, the same as no stored config, so callers handle only one
            // absent case.
            return new Gson().fromJson(json, VersionControlBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        // The application context is used, so the same preferences file is read whatever context
        // is passed.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
