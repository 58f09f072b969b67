/*
 * Reads feature intervals from the private config_center preferences. Each getInterval call wraps
 * the preferences anew, and getJunkClean reads the stored value at call time, so later writes are
 * seen without a restart.
 */
package android.text.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Intervals of the cleaning features, as the remote config stored them (with defaults).
 */
public class ConfigCenter {
    private static final String NAME = "config_center";
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public Interval getInterval() {
        // Needs AppContext to be set up before the first call.
        return new Interval(AppContext.get().getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public static class Interval {
        private final SharedPreferences prefs;

        public Interval(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public JunkClean getJunkClean() {
            // When junk_clean_interval was never stored, the 30-minute default applies.
            return new JunkClean(prefs.getInt("junk_clean_interval", JunkClean.DEFAULT_INTERVAL));
        }
    }

    public static class JunkClean {
        /** Minutes during which a new junk scan shows the last result. */
        public static final int DEFAULT_INTERVAL = 30;
        private final int junkCleanInterval;

        public JunkClean(int junkCleanInterval) {
            this.junkCleanInterval = junkCleanInterval;
        }

        public int getJunkCleanInterval() {
            return junkCleanInterval;
        }
    }
}
