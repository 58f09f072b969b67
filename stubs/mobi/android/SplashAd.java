/*
 * Stand-in for the mobi.android ad SDK (ZYT mediation front end), which no registry serves: only
 * the members the app calls. No network and no canned data: loads answer at once with a plain
 * placeholder ad (an empty view); showing completes at once.
 */
package mobi.android;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import mobi.android.base.SplashListener;

/** A splash ad: a load shows a placeholder in the container on the main thread, then dismisses it. */
public class SplashAd {

    public static void loadAdMutSyn(final ViewGroup container, String slotId, final SplashListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.addView(new View(container.getContext()));
                }
                if (listener != null) {
                    listener.onAdLoadedAndShow();
                    listener.onAdDismiss();
                }
            }
        });
    }
}
