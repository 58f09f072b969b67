package android.text.sdk;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.belvino.cleaner.modules.floatview.DialogView;
import com.belvino.cleaner.modules.floatview.FloatWindowBigView;
import com.belvino.cleaner.modules.floatview.FloatWindowSmallView;
import com.belvino.cleaner.modules.floatview.RocketLauncher;

/**
 * The show side of the float windows (FloatWindowManager keeps the small and the big one): the
 * rocket launcher at the bottom while the small window is dragged, the switch from the small to
 * the big window, and the tip dialog over other apps.
 */
public final class FloatWindowHelper {

    private static RocketLauncher launcher;
    private static WindowManager.LayoutParams launcherParams;
    private static DialogView dialogView;

    private FloatWindowHelper() {
    }

    /** Whether the dragged small window stands over the rocket launcher (let go there, it takes off). */
    public static boolean shouldAnimateRocket() {
        FloatWindowSmallView small = FloatWindowManager.smallWindow;
        if (launcher == null || small == null || small.layoutParams == null) {
            return false;
        }
        WindowManager.LayoutParams params = small.layoutParams;
        int width = params.width > 0 ? params.width : small.getWidth();
        int height = params.height > 0 ? params.height : small.getHeight();
        int launcherWidth = launcher.getWidth() > 0 ? launcher.getWidth() : launcherParams.width;
        return params.x >= launcherParams.x && params.x + width <= launcherParams.x + launcherWidth
                && params.y + height >= launcherParams.y;
    }

    /** The small window was picked up: shows the rocket launcher at the bottom middle of the screen. */
    public static void onWindowExpanded(Context context) {
        if (launcher != null) {
            return;
        }
        launcher = new RocketLauncher(context.getApplicationContext());
        launcher.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        launcherParams = FloatWindowManager.overlayParams();
        launcherParams.width = launcher.getMeasuredWidth();
        launcherParams.height = launcher.getMeasuredHeight();
        launcherParams.x = (screenWidth - launcherParams.width) / 2;
        launcherParams.y = screenHeight - launcherParams.height;
        FloatWindowManager.getWindowManager(context).addView(launcher, launcherParams);
    }

    /** The small window was let go or took off: removes the rocket launcher. */
    public static void onWindowCollapsed(Context context) {
        if (launcher != null) {
            FloatWindowManager.getWindowManager(context).removeView(launcher);
            launcher = null;
        }
    }

    /** The small window moved: the launcher shows whether it is ready to launch. */
    public static void savePosition() {
        if (launcher != null) {
            launcher.setRocketVisible(shouldAnimateRocket());
        }
    }

    /** First step of a tap on the small window: removes it. */
    public static void startCleanup(Context context) {
        FloatWindowSmallView small = FloatWindowManager.smallWindow;
        if (small != null) {
            FloatWindowManager.getWindowManager(context).removeView(small);
            FloatWindowManager.smallWindow = null;
        }
    }

    /** Second step of a tap on the small window: shows the big window (the cleaner panel). */
    public static void finishCleanup(Context context) {
        if (FloatWindowManager.bigWindow != null || !OverlayHelper.getState(context).isGranted()) {
            return;
        }
        FloatWindowBigView big = new FloatWindowBigView(context.getApplicationContext());
        WindowManager.LayoutParams params = FloatWindowManager.overlayParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        FloatWindowManager.bigWindow = big;
        FloatWindowManager.getWindowManager(context).addView(big, params);
    }

    /** Shows the tip dialog over other apps; the button runs the action. */
    public static void showDialog(Context context, String tip, String title, String subTitle, int iconId,
                                  String buttonText, final Runnable action) {
        dismissDialog(context);
        dialogView = new DialogView(context.getApplicationContext());
        dialogView.showContent(tip, title, subTitle, iconId, buttonText, () -> {
            if (action != null) {
                action.run();
            }
        });
        WindowManager.LayoutParams params = FloatWindowManager.overlayParams();
        params.gravity = android.view.Gravity.CENTER;
        FloatWindowManager.getWindowManager(context).addView(dialogView, params);
    }

    /** Removes the tip dialog, if one shows (its buttons close it through FloatWindowManager.hideFloatWindow). */
    public static void dismissDialog(Context context) {
        if (dialogView != null) {
            FloatWindowManager.getWindowManager(context).removeView(dialogView);
            dialogView = null;
        }
    }

    /** Takes the float windows off the screen before a screenshot is taken. */
    public static void prepareScreenshot(Context context) {
        onWindowCollapsed(context);
        startCleanup(context);
        FloatWindowManager.hideFloatWindow(context);
    }
}
