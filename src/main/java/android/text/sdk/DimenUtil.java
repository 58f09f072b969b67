/*
 * Multiplies dp by the context's density and returns the unrounded float pixel value.
 */
package android.text.sdk;

import android.content.Context;

public final class DimenUtil {
    private DimenUtil() {
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
