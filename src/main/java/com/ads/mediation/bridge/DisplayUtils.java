package com.ads.mediation.bridge;

import android.content.res.Resources;

/**
 * dp to px with the system display metrics.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
