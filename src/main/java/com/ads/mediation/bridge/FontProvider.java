package com.ads.mediation.bridge;

import android.graphics.Typeface;

/**
 * Typeface of the large numbers (temperatures) of the cooling screen.
 */
public final class FontProvider {

    private static Typeface typeface;

    private FontProvider() {
    }

    public static Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        return typeface;
    }
}
