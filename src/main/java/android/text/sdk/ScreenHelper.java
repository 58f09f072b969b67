package android.text.sdk;

import android.app.Activity;
import android.view.WindowManager;

/** FLAG_SECURE of a screen (keeps it out of screenshots), with the state it had first. */
public final class ScreenHelper {
    private static Boolean originalSecure;

    private ScreenHelper() {
    }

    private static boolean isSecure(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    private static void remember(Activity activity) {
        if (originalSecure == null) {
            originalSecure = isSecure(activity);
        }
    }

    public static void addSecureFlag(Activity activity) {
        remember(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void enableSecureFlag(Activity activity) {
        addSecureFlag(activity);
    }

    public static void removeSecureFlag(Activity activity) {
        remember(activity);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /** Back to the state before the first change. */
    public static void restoreSecureFlag(Activity activity) {
        if (originalSecure == null) {
            return;
        }
        if (originalSecure) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        originalSecure = null;
    }
}
