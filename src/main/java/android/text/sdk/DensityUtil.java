/*
 * Converts between dp, sp and pixels and reports screen size, rounding each conversion to the
 * nearest int by adding 0.5 before the int cast. Methods without a Context read the system
 * Resources' display metrics through metrics(), while the Context overloads read that context's
 * resources. Several public methods are plain aliases that forward to dp2px or px2dp, and the dp
 * width methods reuse the px width.
 */
package android.text.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp / sp / px conversions and screen sizes, from the display metrics.
 */
public class DensityUtil {

    /**
     * Read fresh on each call from Resources.getSystem(), so no value is cached here and a density
     * change shows up on the next call.
     */
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel, so 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28. The cast truncates toward zero, so -1 dp at density
        // 2 gives -1.5, which becomes -1.
        return (int) (dp * metrics().density + 0.5F);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int px2dp(float px) {
        // Inverse of dp2px with the same rounding: 100 px at density 3 gives 33.33 + 0.5, which is
        // cast to 33.
        return (int) (px / metrics().density + 0.5F);
    }

    public static int pxToDp(float px) {
        return px2dp(px);
    }

    public static int toDp(float px) {
        return px2dp(px);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int pxToDp(Context context, float px) {
        return px2dp(context, px);
    }

    public static int sp2px(float sp) {
        // scaledDensity includes the user's font scale, so the same sp value gives more pixels
        // when the system font size is raised.
        return (int) (sp * metrics().scaledDensity + 0.5F);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthPx() {
        return getScreenWidth();
    }

    public static int getScreenWidthDp() {
        // The pixel width goes back through px2dp, so 1080 px at density 3 gives 360 dp.
        return px2dp(getScreenWidth());
    }

    public static int getScreenWidthDp(Context context) {
        return px2dp(context, getScreenWidth(context));
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }
}
