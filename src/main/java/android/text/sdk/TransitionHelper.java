package android.text.sdk;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the system window transitions are on (animator scale not 0).
 */
public class TransitionHelper {

    public static boolean isTransitionEnabled() {
        Context context = AppContext.get();
        if (context == null) {
            return true;
        }
        float scale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE, 1f);
        return scale != 0f;
    }
}
