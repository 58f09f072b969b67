/*
 * Stand-in for the Pangle (ByteDance, TT) ad SDK, which no registry serves: only the members the app
 * calls. No network: a splash load answers with a placeholder (an empty view) that, once its
 * listener is set, reports shown and then over.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** The SDK's entry: its ad manager. */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Makes the loaders of one context. */
    public static final class TTAdManager {
        TTAdManager() {
        }

        public TTAdNative createAdNative(Context context) {
            return new TTAdNative(context);
        }
    }
}
