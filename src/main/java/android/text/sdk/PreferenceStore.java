/*
 * Reads and writes long values in the private preferences file "clean_prefs", reached through a
 * lazily created shared instance and the context from AppContext.
 */
package android.text.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Clean records in SharedPreferences.
 */
public class PreferenceStore {
    private static final String NAME = "clean_prefs";
    private static volatile PreferenceStore instance;

    public static PreferenceStore getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to other threads, and the second check stops two threads from each creating one.
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
