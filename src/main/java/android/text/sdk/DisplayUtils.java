/*
 * Rounds dp times the context's density to the nearest pixel, so 8 dp at density 2.5 gives 20.
 */
package android.text.sdk;

import android.content.Context;

/**
 * dp to px.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
