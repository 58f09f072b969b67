package android.text.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.gd.nnclean.MyApp;

/** State of the notification-cleaning listener service, kept in SharedPreferences. */
public class ServiceController {
    private static final String PREFS = "notification_cleaner";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_AUTO_CLEAN = "auto_clean";
    private static final String KEY_CLEANED = "cleaned_count";

    private volatile boolean running;

    public static final class Holder {
        private static final ServiceController INSTANCE = new ServiceController();

        private Holder() {
        }

        public static ServiceController getInstance() {
            return INSTANCE;
        }
    }

    private static SharedPreferences prefs() {
        return MyApp.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether a scan of the active notifications is going on. */
    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    /** Whether the notification cleaner is switched on. */
    public boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, true);
    }

    public void setEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /** Whether new notifications are cleaned as they arrive. */
    public boolean isCleanEnabled() {
        return prefs().getBoolean(KEY_AUTO_CLEAN, false);
    }

    public void setCleanEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_AUTO_CLEAN, enabled).apply();
    }

    /** Counts one more cleaned notification. */
    public void onNotificationsCleaned(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putLong(KEY_CLEANED, prefs.getLong(KEY_CLEANED, 0) + 1).apply();
    }
}
