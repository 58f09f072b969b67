package com.fentalix.otk.uibase;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the pop-up screens (lock screen, weather, history...). A screen of the same class that
 * is opened again within {@link #THROTTLE_INTERVAL} ms is closed at once (when
 * {@link #isThrottleEnabled()}); {@link #onLaunchDecided(boolean)} tells whether the screen goes on.
 */
public class BaseActivity extends AppCompatActivity {

    public static final long THROTTLE_INTERVAL = 1000L;

    private static final Map<String, Long> LAST_LAUNCH = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean hot = true;
        if (savedInstanceState == null && isThrottleEnabled()) {
            String key = getClass().getName();
            long now = SystemClock.elapsedRealtime();
            Long last = LAST_LAUNCH.get(key);
            if (last != null && now - last < THROTTLE_INTERVAL) {
                hot = false;
            } else {
                LAST_LAUNCH.put(key, now);
            }
        }
        onLaunchDecided(hot);
        if (!hot) {
            finish();
        }
    }

    /**
     * @return whether a second launch in a short time is refused
     */
    public boolean isThrottleEnabled() {
        return true;
    }

    /**
     * @param pIsHot {@code true} when the screen goes on, {@code false} when it is being closed
     */
    public void onLaunchDecided(boolean pIsHot) {
    }

    public void initViews() {
    }

    public void release() {
    }

    /**
     * Shows the screen over the key guard and turns the screen on.
     */
    public void showOverLockscreen() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    public void closeActivity() {
        finishSafely(this);
        overridePendingTransition(0, 0);
    }

    public static void finishSafely(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finish();
    }

    /**
     * Transparent status bar over the content.
     *
     * @param darkText {@code true} dark status bar icons
     */
    public static void applyImmersiveMode(Activity activity, boolean darkText) {
        com.belvino.cleaner.mvpbase.BaseActivity.setStatusBarStyle(activity, darkText);
    }
}
