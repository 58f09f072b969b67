package com.bridge;

import android.content.Context;

/**
 * Screen measures for the wallet's ad slots.
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    /** Width of the screen in pixels. */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
