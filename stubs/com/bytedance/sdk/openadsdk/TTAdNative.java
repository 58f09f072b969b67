/*
 * Stand-in for the Pangle (ByteDance, TT) ad SDK, which no registry serves: only the members the app
 * calls. No network: a splash load answers with a placeholder (an empty view) that, once its
 * listener is set, reports shown and then over.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Loads ads for one context; a splash load answers on the main thread with a placeholder. */
public class TTAdNative {

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }
}
