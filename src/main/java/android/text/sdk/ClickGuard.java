package android.text.sdk;

import android.os.SystemClock;

/**
 * Drops repeated clicks: a click counts only when the last one is some time ago.
 */
public class ClickGuard {

    private static final long MIN_INTERVAL = 800L;
    private static long lastClickTime;
    private static long lastUpdateTime;

    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isClickAllowed() {
        return canClick();
    }

    public static boolean isAllowed() {
        return canClick();
    }

    public static boolean isValidClick() {
        return canClick();
    }

    /** the update check runs at most once every few seconds */
    public static synchronized boolean isUpdateAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (lastUpdateTime != 0 && now - lastUpdateTime < 3000L) {
            return false;
        }
        lastUpdateTime = now;
        return true;
    }
}
