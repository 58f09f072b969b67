package android.text.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * Whether a context can still show things (an activity not finishing or destroyed).
 */
public class ContextChecker {

    public static boolean isAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
