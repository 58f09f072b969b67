/*
 * Stores long counters in the private "AD_STATICS" SharedPreferences file. The file is opened
 * lazily through the application context from ComponentHolder and cached in a static field. Both
 * readLong and writeLong go through getPrefs and fall back to 0 when the key is empty or no
 * context is available yet, so callers may use them before the app context exists.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import mobi.android.base.ComponentHolder;

public class AdStatsStore {
    /**
     * Cached preferences instance; stays null until getPrefs first finds a context, then is reused
     * by every later call.
     */
    public static SharedPreferences prefs;

    /**
     * Returns 0 for an empty key, for a key never written, and when no preferences are available,
     * so callers cannot tell these cases apart.
     */
    public static long readLong(final String key) {
        long ret = 0;
        if (TextUtils.isEmpty(key)) {
            return ret;
        }
        if (getPrefs() != null) {
            ret = prefs.getLong(key, 0);
        }
        return ret;
    }

    /**
     * Writes synchronously with commit and returns the stored value only if the commit succeeded;
     * any failure or exception yields 0, which also matches a successful write of 0.
     */
    public static long writeLong(final String key, final long value) {
        boolean result = false;
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        if (getPrefs() != null) {
            try {
                result = prefs.edit().putLong(key, value).commit();
            } catch (Exception e) {
            }
        }
        return result ? value : 0;
    }

    public static Context getAppContext() {
        Context ctx = ComponentHolder.getContext();
        if (ctx != null) {
            return ctx.getApplicationContext();
        }
        return null;
    }

    /**
     * Each call retries opening the file until a context exists; once it succeeds, the instance is
     * kept for good.
     */
    public static SharedPreferences getPrefs() {
        if (prefs != null) {
            return prefs;
        }
        Context context = getAppContext();
        if (context == null) {
            return null;
        }
        SharedPreferences tmpPrefs = context.getSharedPreferences("AD_STATICS", Context.MODE_PRIVATE);
        if (tmpPrefs != null) {
            prefs = tmpPrefs;
            return prefs;
        }
        return null;
    }
}
