package com.ads.mediation.bridge;

import android.app.Activity;
import android.content.Context;

/**
 * Tells whether a dialog may still be shown on the context (an activity that is not finishing or
 * destroyed).
 */
public final class ActivityValidator {

    private ActivityValidator() {
    }

    public static boolean isValid(Context context) {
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
