package com.ads.mediation.bridge;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp/px conversions and the screen width of the wallet and reward screens.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen width in dp. */
    public static int getScreenDp() {
        android.util.DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density);
    }
}
