package com.bridge;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Layout of the lock-screen cards: on a short screen (under 640 dp high) they show the compact
 * form, one line per entry and no forecast row.
 */
public final class LockConfig {

    public static final int COMPACT_HEIGHT_DP = 640;

    public static final LockConfig Default = new LockConfig();
    public static final LockConfig mode = Default;

    private LockConfig() {
    }

    public boolean isCompact() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.heightPixels / metrics.density < COMPACT_HEIGHT_DP;
    }

    public boolean shouldHideForecast() {
        return isCompact();
    }
}
