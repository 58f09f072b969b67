/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation.cache;

import android.os.Handler;
import android.os.Looper;

import com.zyt.mediation.splash.SplashLoadTimeoutListener;

/**
 * Base of the load listeners that report a load: what was asked (slot, engine, session) and a
 * time limit. setTimeout starts the limit; when it runs out first, onTimeout tells timeoutListener.
 * A subclass removes the pending limit from handler when the load answers.
 */
public abstract class BaseAdDataTimeoutReportListener {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String dspName;
    public String platform;
    public String slotId;
    public String slotKey;
    public String adKey;
    public String sessionId;
    public SplashLoadTimeoutListener timeoutListener;
    /** Time limit in milliseconds; 0 or less means none. */
    public int timeout;

    public void setTimeout() {
        if (timeout <= 0) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout("timeout " + timeout + " ms");
            }
        }, timeout);
    }

    public void onTimeout(String error) {
        if (timeoutListener != null) {
            timeoutListener.onTimeout(error);
        }
    }
}
