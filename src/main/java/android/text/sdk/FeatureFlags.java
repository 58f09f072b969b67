package android.text.sdk;

import android.content.Context;

/**
 * Switch of the reward (coin) features and the ad placements that go with them.
 * Off unless the remote config stored it as on.
 */
public class FeatureFlags {
    private static final String NAME = "feature_flags";
    private static final String KEY_ENABLED = "reward_features";

    public static boolean isEnabled() {
        Context context = AppContext.get();
        return context != null && context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        AppContext.get().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static class AdPlacements {
        public static final String NATIVE_AD = "main_native";
        public static final String INTERSTITIAL_AD = "main_interstitial";
    }
}
