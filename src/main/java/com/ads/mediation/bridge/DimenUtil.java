/*
 * Static conversions between dp and px using the given context's density, plus the screen width
 * from the system display metrics.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp/px conversions and the screen width.
 */
public final class DimenUtil {

    private DimenUtil() {
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
     * which casts to 28 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Unlike px2dp, this keeps the fraction.
     */
    public static float pxToDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        // Reads the system resources, so no context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
