package android.text.sdk;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the user switched animations off (developer options: animator duration scale 0).
 */
public class AnimationConfig {

    public static boolean isAnimationDisabled() {
        Context context = AppContext.get();
        if (context == null) {
            return false;
        }
        return Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }
}
