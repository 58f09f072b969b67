package android.text.sdk;

import android.content.Context;

/**
 * Screen sizes and dp to px.
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return DensityUtil.getScreenWidth();
    }

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }

    public static int getScreenHeight() {
        return DensityUtil.getScreenHeight();
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(float dp) {
        return DensityUtil.dp2px(dp);
    }
}
