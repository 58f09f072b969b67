/*
 * Base activity that, by default, draws content under the status bar as soon as onCreate runs, and
 * logs through DebugLogger when started, resumed and paused. Subclasses opt out by overriding
 * shouldUseTranslucentStatus to return false. Any Activity can also call the static
 * setTranslucentStatus helper directly.
 */
package com.belvino.cleaner.modules.main.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.sdk.StringHelper;
import android.text.sdk.DebugLogger;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lansatec.common.base.BaseActivity;

public abstract class AbstractBaseActivity extends BaseActivity {
    public static void setTranslucentStatus(Activity activity, boolean on) {
        // Below KitKat nothing changes. KitKat gets the translucent-status window flag, and
        // Lollipop or later gets a fullscreen layout with a transparent bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets content extend behind the
                // status bar while the bar stays visible.
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                if (on) {
                    // dark status bar icons
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                // setSystemUiVisibility replaces the previous flags, so passing on=false here
                // clears any earlier light-status-bar bit.
                decorView.setSystemUiVisibility(flags);
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take
                // effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams winParams = window.getAttributes();
                int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                // The bit is OR-ed into the existing flags so other window flags survive. On
                // KitKat the on argument is ignored.
                winParams.flags |= bits;
                window.setAttributes(winParams);
            }
        }
    }

    /**
     * Read once in onCreate, so overriding it later in the lifecycle has no effect.
     */
    public boolean shouldUseTranslucentStatus() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing true also requests dark status-bar icons on Lollipop and later.
        if (shouldUseTranslucentStatus())
            setTranslucentStatus(this, true);
    }


    @Override
    public void onPause() {
        super.onPause();
        DebugLogger.log(StringHelper.decode(""),
                StringHelper.decode(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLogger.log(StringHelper.decode(""),
                StringHelper.decode(""));
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugLogger.log(StringHelper.decode(""),
                StringHelper.decode(""));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
