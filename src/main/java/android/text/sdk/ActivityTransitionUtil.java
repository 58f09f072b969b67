package android.text.sdk;

import android.app.Activity;

public final class ActivityTransitionUtil {
    private ActivityTransitionUtil() {
    }

    /** The closing animation of a screen that goes back. */
    public static void applyBackTransition(Activity activity) {
        if (!TransitionConfig.isTransitionDisabled()) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
