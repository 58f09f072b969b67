package com.ads.mediation.bridge;

import android.content.Context;
import android.text.sdk.ContextChecker;

/**
 * Tells whether a dialog may still be shown on the context (an activity that is not finishing or
 * destroyed); see {@link ContextChecker}.
 */
public final class ActivityValidator {

    private ActivityValidator() {
    }

    public static boolean isValid(Context context) {
        return ContextChecker.isAlive(context);
    }
}
