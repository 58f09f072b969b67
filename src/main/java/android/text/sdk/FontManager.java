package android.text.sdk;

import android.graphics.Typeface;

/**
 * The typefaces of the numbers and texts of the screens.
 */
public class FontManager {

    public static Typeface getTypeface() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface getNumberTypeface() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface getNumberFont() {
        return getNumberTypeface();
    }

    public static Typeface getTextTypeface() {
        return Typeface.DEFAULT;
    }

    public static Typeface getTextFont() {
        return Typeface.DEFAULT;
    }
}
