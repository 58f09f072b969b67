package android.text.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Tells whether an activity (or the activity behind a context) can still show things.
 */
public class ActivityStateChecker {

    private static Activity toActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** true when the activity is gone, finishing or destroyed */
    public static boolean isInvalid(Context context) {
        Activity activity = toActivity(context);
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isFinished(Context context) {
        return isInvalid(context);
    }

    public static boolean isFinishing(Context context) {
        return isInvalid(context);
    }

    public static boolean isDestroyed(Context context) {
        return isInvalid(context);
    }

    public static boolean isActivityInvalid(Context context) {
        return isInvalid(context);
    }

    public static boolean isActivityFinished(Context context) {
        return isInvalid(context);
    }

    public static boolean isValid(Context context) {
        return !isInvalid(context);
    }

    public static boolean isActive(Context context) {
        return !isInvalid(context);
    }

    public static boolean isAlive(Context context) {
        return !isInvalid(context);
    }

    public static boolean isActivityValid(Context context) {
        return !isInvalid(context);
    }

    /** true when the app has usage access (the "user" permission of the permission screen) */
    public static boolean isEnabled() {
        return UsageAccessHelper.hasAccess(AppContext.get());
    }
}
