package android.text.sdk;

import android.provider.Settings;

import com.gd.nnclean.MyApp;

/** Whether window animations are turned off in the system settings. */
public final class TransitionConfig {
    private TransitionConfig() {
    }

    public static boolean isTransitionDisabled() {
        return Settings.Global.getFloat(MyApp.appContext.getContentResolver(),
                Settings.Global.TRANSITION_ANIMATION_SCALE, 1f) == 0f;
    }
}
