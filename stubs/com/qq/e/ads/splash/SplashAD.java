/*
 * Stand-in for the GDT (Tencent Youlianghui) ad SDK, which no registry serves: only the members the
 * app calls. No network: a splash shows a placeholder (an empty view) and is over at once.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

/**
 * A splash ad for one position: fetchAndShowIn puts a placeholder (an empty view) into the
 * container and reports loaded, presented, exposed and dismissed, one after the other.
 */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.removeAllViews();
                    container.addView(new View(container.getContext()));
                }
                if (listener == null) {
                    return;
                }
                listener.onADLoaded(SystemClock.elapsedRealtime());
                listener.onADPresent();
                listener.onADExposure();
                listener.onADDismissed();
            }
        });
    }
}
