package android.text.sdk;

import android.content.Context;

/**
 * Screen sizes (a shrunk copy of a screen utility): 〇Ooo the width, O8〇oO8〇88 the height and
 * 〇O8 the status bar's height, in pixels.
 */
public class u3007oO08o {

    public static int 〇Ooo(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int O8〇oO8〇88(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    public static int 〇O8(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }
}
