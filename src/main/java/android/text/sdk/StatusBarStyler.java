package android.text.sdk;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours an activity's status bar and lets its content keep clear of it: set the options, then apply().
 */
public class StatusBarStyler {

    private final Activity activity;
    private boolean fitsSystemWindows;
    private int statusBarColorRes;

    private StatusBarStyler(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarStyler with(Activity activity) {
        return new StatusBarStyler(activity);
    }

    /** Whether the content view keeps clear of the status bar. */
    public StatusBarStyler setFitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** The colour resource of the status bar. */
    public StatusBarStyler setStatusBarColor(int colorRes) {
        this.statusBarColorRes = colorRes;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        if (statusBarColorRes != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitsSystemWindows);
            root.requestApplyInsets();
        }
    }
}
