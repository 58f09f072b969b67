/*
 * Base activity that, by default, makes the status bar transparent when the activity is created,
 * and logs start, resume and pause under a fixed tag. A subclass opts out of the status bar change
 * by overriding isStatusBarTranslucent to return false. onCreate checks that hook right after the
 * superclass has run, so the window is already set up when subclass code after its own super call
 * runs.
 */
package com.gd.fdq.modules.main.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gdfdq.common.base.BaseActivity;
import com.util.ActivityContract;
import com.util.DebugLog;

public abstract class AbstractBaseActivity extends BaseActivity implements ActivityContract {
    // 设置沉浸式状态栏
    public static void setStatusBarTranslucent(Activity activity, boolean makeTranslucent) {
        // Below API 19 nothing changes. From API 21 the content is laid out under a transparent
        // status bar, and makeTranslucent only decides whether the light-status-bar flag (dark
        // icons) is added. On API 19 and 20 the translucent-status window flag is set whatever
        // makeTranslucent is.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = activity.getWindow();
                w.getDecorView().setSystemUiVisibility(makeTranslucent ? (
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set for setStatusBarColor to take
                // effect.
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window w = activity.getWindow();
                WindowManager.LayoutParams attrs = w.getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                w.setAttributes(attrs);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isStatusBarTranslucent()) {
            setStatusBarTranslucent(this, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        DebugLog.log("牛牛清理", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        DebugLog.log("牛牛清理", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();

        DebugLog.log("牛牛清理", "onPause");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public boolean isStatusBarTranslucent() {
        return true;
    }
}
